/*
 * Stands in for the platform's permission constants.
 */
package kd.bos.permission.constant;

public class PermApiConst {
    /** Entry ID of the security administrator under the three-role strategy. */
    public static final Long THREE_STRATEGY_3_SECURITY_ENTRYID = 3L;
}
