/*
 * Does the upgrade framework's part: each argument is an entry ID holding QXX0002 on
 * aqap_bank_login; runs the plug-in after the SQL step, then prints its result and the
 * authorisations held.
 */
package kd.ebg.aqap.example;

import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.ebg.aqap.mservice.impl.PermissionUpgradeService;

public class PermissionUpgradeExample {
    public static void main(String[] args) {
        for (String entryId : args) {
            PermissionServiceHelper.AUTHS.add(Long.valueOf(entryId) + "/aqap_bank_login/47156aff000000ac");
        }
        UpgradeResult result = new PermissionUpgradeService().afterExecuteSqlWithResult("1.0", "1", "ebg", "upgrade.sql");
        System.out.println("success: " + result.isSuccess() + ", log: " + result.getLog() + ", error info: " + result.getErrorInfo());
        PermissionServiceHelper.AUTHS.forEach(System.out::println);
    }
}
