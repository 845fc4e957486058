/*
 * Grants permission items on a fixed set of forms during a platform upgrade, by copying
 * authorisations that already exist on the aqap_bank_login form's QXX0002 item. The upgrade
 * framework calls afterExecuteSqlWithResult after the SQL step runs. That method calls
 * upgradeProcess(), which sends each form in the two static lists to
 * PermissionServiceHelper.appendPermItemAuthUpgrade, one form per call. Any exception, or a
 * form that the helper rejects, becomes a failed UpgradeResult.
 */
package kd.ebg.aqap.mservice.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.constant.PermApiConst;
import kd.bos.permission.model.PermResult;
import kd.bos.permission.servicehelper.PermUpgradeService;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class PermissionUpgradeService extends PermUpgradeService implements IUpgradeService {
    private static final Log logger = LogFactory.getLog(PermissionUpgradeService.class);
    /**
     * These forms get permission item QXX0002. Both lists are filled once in the static block
     * below and are only read after that.
     */
    private static List<String> PERM_ADD_FORMID_LIST = new ArrayList<>(10);
    /**
     * These forms get permission item QXX0001.
     */
    private static List<String> PERM_VIEW_FORMID_LIST = new ArrayList<>(10);
    private static final String QXX0001 = "47150e89000000ac";
    private static final String QXX0002 = "47156aff000000ac";


    static {
        //新增权限
        PERM_ADD_FORMID_LIST.add("aqap_login_link_m_setting");
        PERM_ADD_FORMID_LIST.add("aqap_other_cert_setting");
        PERM_ADD_FORMID_LIST.add("aqap_pay_interface_select");
        PERM_ADD_FORMID_LIST.add("aqap_pay_route");
        PERM_ADD_FORMID_LIST.add("aqap_sync_detail");
        PERM_ADD_FORMID_LIST.add("aqap_whole_log_view");
        PERM_ADD_FORMID_LIST.add("aqap_bank_acnt_detail");
        PERM_ADD_FORMID_LIST.add("aqap_bank_support_list");
        PERM_ADD_FORMID_LIST.add("aqap_cert_make");
        PERM_ADD_FORMID_LIST.add("aqap_login_busy_monitor");
        PERM_ADD_FORMID_LIST.add("aqap_login_link_monitor");
        PERM_ADD_FORMID_LIST.add("aqap_bank_file");
        //旧权限迁移表单
        PERM_ADD_FORMID_LIST.add("aqap_business_property");
        PERM_ADD_FORMID_LIST.add("aqap_business_log");
        PERM_ADD_FORMID_LIST.add("aqap_query_pay");
        PERM_ADD_FORMID_LIST.add("use_key_word_add");
        PERM_ADD_FORMID_LIST.add("aqap_new_log_detail");
        PERM_ADD_FORMID_LIST.add("aqap_new_log");
        PERM_ADD_FORMID_LIST.add("aqap_alert_message");
        PERM_ADD_FORMID_LIST.add("aqap_bank_list");
        PERM_ADD_FORMID_LIST.add("aqap_bank_acnt_balance");
        PERM_ADD_FORMID_LIST.add("aqap_bank_area_code");

        // 权限查看表单
        PERM_VIEW_FORMID_LIST.add("aqap_bank");
        // aqap_bank_list is also in the add list, so it is handled twice: first with QXX0001, then
        // with QXX0002.
        PERM_VIEW_FORMID_LIST.add("aqap_bank_list");
        PERM_VIEW_FORMID_LIST.add("aqap_sett_bank_keywords");

    }

    //加载升级数据之中的权限
    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        //warning
        result.setEl("warning");
        try {
            result.setLog("begin execute upgrade perm item.");
            upgradeProcess();

            result.setLog("end execute upgrade perm item.");
        } catch (Throwable e) {
            result.setErrorInfo(e.getMessage());
            result.setSuccess(false);
            result.setLog("ebg aqap perm upgrade error:" + e.getMessage());
            logger.error("ebg aqap perm upgrade error: ", e);
        }
        return result;
    }

    private void upgradeProcess() {
        // View forms are processed before add forms. Each call is a separate helper call, so one
        // call's outcome does not stop the later ones.
        boolean ok = true;
        for (String formId : PERM_VIEW_FORMID_LIST) {
            ok &= upgradeProcess(formId, QXX0001);
        }
        for (String formId : PERM_ADD_FORMID_LIST) {
            ok &= upgradeProcess(formId, QXX0002);
        }
        if (!ok) {
            throw new IllegalStateException("perm upgrade fail for some forms, see the log");
        }
    }


    private boolean upgradeProcess(String formId, String permItemId) {
        String oldFormId = "aqap_bank_login";
        // The mapping row says: the source is the old form with item QXX0002, the target is formId
        // with permItemId, and the grant is limited to the single entry ID in the Long array.
        List<Object[]> oldEntPerItem2NewMapList = Arrays.asList(new Object[][]{
                {oldFormId, QXX0002, formId, permItemId,
                        new Long[]{PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID}},
                new Object[0]
        });

        StringBuilder pProcessInfo = new StringBuilder();
        // pProcessInfo collects the helper's progress text, which is written to the log whether
        // the call succeeds or fails.
        PermResult permResult = PermissionServiceHelper.appendPermItemAuthUpgrade(oldEntPerItem2NewMapList, pProcessInfo);

        // A result that is not ok is logged and returned; upgradeProcess() then fails the upgrade.
        if (permResult.isOk()) {
            logger.info("{} perm upgrade success： {}", formId, pProcessInfo.toString());
        } else {
            logger.info("{} perm upgrade fail： {}", formId, pProcessInfo.toString());
        }
        return permResult.isOk();
    }
}
