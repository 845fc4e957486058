/*
 * Stands in for the platform's base class of permission upgrade plug-ins; nothing of it is called.
 */
package kd.bos.permission.servicehelper;

public class PermUpgradeService {
}
