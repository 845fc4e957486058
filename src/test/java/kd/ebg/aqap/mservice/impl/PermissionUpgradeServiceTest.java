/*
 * Tests the plug-in through afterExecuteSqlWithResult, as the upgrade framework calls it.
 */
package kd.ebg.aqap.mservice.impl;

import static kd.bos.servicehelper.permission.PermissionServiceHelper.AUTHS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;

import kd.bos.permission.constant.PermApiConst;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class PermissionUpgradeServiceTest {
    /**
     * With the stub's constant this is "3/", so held(SECURITY, ...) counts only authorisations
     * whose entry ID is 3.
     */
    private static final String SECURITY = PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID + "/";
    /**
     * Both item IDs keep their leading slash so they can be appended straight after a form ID or
     * matched with endsWith.
     */
    private static final String QXX0001 = "/47150e89000000ac";
    private static final String QXX0002 = "/47156aff000000ac";

    @Before
    public void clear() {
        // AUTHS is a static set shared by every test, so clearing it keeps one test's grants from
        // leaking into the next.
        AUTHS.clear();
    }

    private UpgradeResult upgrade() {
        return new PermissionUpgradeService().afterExecuteSqlWithResult("1.0", "1", "ebg", "upgrade.sql");
    }

    /**
     * Matches by prefix and suffix only; with permItemId "" every string ends with it, so
     * held("99/", "") counts all of entry 99's authorisations.
     */
    private long held(String entry, String permItemId) {
        return AUTHS.stream().filter(a -> a.startsWith(entry) && a.endsWith(permItemId)).count();
    }

    @Test
    public void copiesLoginAuthToFormsForSecurityEntryOnly() {
        // Entry 3 and entry 99 both hold QXX0002 on the login form; afterwards entry 3 must have 3
        // QXX0001 grants and 22 new QXX0002 grants beyond its seed, while entry 99 keeps only its
        // seed.
        AUTHS.add(SECURITY + "aqap_bank_login" + QXX0002);
        AUTHS.add("99/aqap_bank_login" + QXX0002);
        assertTrue(upgrade().isSuccess());
        assertEquals(3, held(SECURITY, QXX0001));
        assertEquals(1 + 22, held(SECURITY, QXX0002));
        assertTrue(AUTHS.contains(SECURITY + "aqap_bank_list" + QXX0001));
        assertTrue(AUTHS.contains(SECURITY + "aqap_bank_list" + QXX0002));
        assertEquals(1, held("99/", ""));
    }

    @Test
    public void rejectedFormsFailTheResult() {
        // With AUTHS empty the stub finds nothing to copy and reports not ok, so the upgrade must
        // fail and grant nothing.
        assertFalse(upgrade().isSuccess());
        assertTrue(AUTHS.isEmpty());
    }

    @Test
    public void serviceErrorFailsTheResult() {
        // The try-with-resources closes the static mock, so later tests get the stub's real
        // appendPermItemAuthUpgrade back; the thrown message must reach errorInfo as is and the
        // log with the "ebg aqap perm upgrade error:" prefix.
        try (MockedStatic<PermissionServiceHelper> helper = mockStatic(PermissionServiceHelper.class)) {
            helper.when(() -> PermissionServiceHelper.appendPermItemAuthUpgrade(any(), any())).thenThrow(new IllegalStateException("down"));
            UpgradeResult result = upgrade();
            assertFalse(result.isSuccess());
            assertEquals("down", result.getErrorInfo());
            assertEquals("ebg aqap perm upgrade error:down", result.getLog());
        }
    }
}
