/*
 * Logs a developer-option tips dialog action for a game; the companion factories fix the action to
 * "show", "setting" or "cancel" and are static for Java callers.
 */
package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.OthersLogKt

class DeveloperOptionTipsDialogLog(gid: String, action: String) :
    OthersLogKt(
        "DEVELOPER_OPTION_TIPS_DIALOG",
        "action" to action,
        "gid" to gid,
    ) {

    companion object {
        @JvmStatic
        fun show(gid: String) = DeveloperOptionTipsDialogLog(gid, "show")
        @JvmStatic
        fun setting(gid: String) = DeveloperOptionTipsDialogLog(gid, "setting")
        @JvmStatic
        fun cancel(gid: String) = DeveloperOptionTipsDialogLog(gid, "cancel")
    }
}
