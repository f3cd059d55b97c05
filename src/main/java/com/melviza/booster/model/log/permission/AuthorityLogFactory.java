/*
 * Maps an integer log code to a permission log object: codes 0 to 2 give dialog-shown, granted and
 * denied with isSystemAuthor false, and codes 3 to 5 give the same with true.
 */
package com.melviza.booster.model.log.permission;

import com.melviza.booster.model.log.OthersLog;

public class AuthorityLogFactory {

    public static OthersLog newLog(int logCode, String tag) {
        if (logCode == 0) {
            return new ShowAuthorityDialogLog(false, tag);
        } else if (logCode == 1) {
            return HandleAuthorityLog.newGrantedLog(false, tag);
        } else if (logCode == 2) {
            return HandleAuthorityLog.newDenied(false, tag);
        }

        if (logCode == 3) {
            return new ShowAuthorityDialogLog(true, tag);
        } else if (logCode == 4) {
            return HandleAuthorityLog.newGrantedLog(true, tag);
        } else {
            return HandleAuthorityLog.newDenied(true, tag);
        }
    }
}
