/*
 * Stands in for the platform's permission service, holding the authorisations in memory.
 */
package kd.bos.servicehelper.permission;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.permission.model.PermResult;

public class PermissionServiceHelper {
    /** Authorisations held, each "entryId/formId/permItemId"; the host fills and reads them. */
    public static final Set<String> AUTHS = new TreeSet<>();

    /**
     * For each row {oldFormId, oldPermItemId, newFormId, newPermItemId, Long[] entryIds}, grants
     * the new item on the new form to each listed entry that holds the old item on the old form.
     * Not ok when a listed entry held nothing to copy; a row without five values is passed over.
     */
    public static PermResult appendPermItemAuthUpgrade(List<Object[]> oldEntPerItem2NewMapList, StringBuilder pProcessInfo) {
        boolean ok = true;
        for (Object[] row : oldEntPerItem2NewMapList) {
            if (row.length < 5) {
                continue;
            }
            for (Long entryId : (Long[]) row[4]) {
                if (AUTHS.contains(entryId + "/" + row[0] + "/" + row[1])) {
                    AUTHS.add(entryId + "/" + row[2] + "/" + row[3]);
                    pProcessInfo.append(entryId + " granted " + row[3] + " on " + row[2] + "; ");
                } else {
                    ok = false;
                    pProcessInfo.append(entryId + " holds no " + row[1] + " on " + row[0] + "; ");
                }
            }
        }
        return new PermResult(ok);
    }
}
