/*
 * Stands in for the platform's upgrade plug-in interface, called after an upgrade's SQL step.
 */
package kd.bos.service.upgrade;

public interface IUpgradeService {
    UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
