/*
 * When a boost hits its acceleration limit, onAccLimit closes wkAct and picks the next screen from
 * the response and the user state. With no alert it goes straight to the boost detail screen.
 * Otherwise, an invitee or both-invite user sees InviteeBoostDialog until the stored close count
 * reaches 3. Everyone else gets either the detail screen or ForceVipDialog, depending on
 * MultiTunnelBoost.newUserBoostFlow, and every path reuses the same game, source fields and scene.
 */
package app.subscription

import android.content.Context
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.InviteeBoostDialog
import app.boost.ui2.AppPreferences
import com.melviza.booster.utils.showDialogSafely
import app.boost.ui2.UserInfoManager
import app.boost3.BoostLauncher
import app.log.Logger2
import com.melviza.booster.model.Game
import com.melviza.booster.model.response.AccLimitResponse
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.BoostInvokeAction
import com.melviza.booster.ui.activity.BoostOnSubscribeCallback
import com.melviza.booster.ui.activity.BoostOnSuccessCallback
import com.melviza.booster.ui.activity.GbActivity
import dialog.ForceVipDialog

 class AccLimitInviteCallback(val wkAct: GbActivity?, val context: Context, val game: Game, val sourceName:String?, val sourceId:String?, val sourceTag:String?, val scene :Int) : BoostLauncher.AccLimitCallback {
        override fun onAccLimit(response: AccLimitResponse) {
            val ctx = context
            val g = game
            // The hosting activity is finished before any follow-up screen opens, on every path
            // including the early returns.
            wkAct?.finish()
            val state = response.alert
            if (state == null) {
                BoostDetailActivity2.Launcher.start(ctx, g, sourceName, sourceId, sourceTag,scene)
                return
            }
            // Only the invitee dialog uses this callback.
            val callback = BoostOnSubscribeCallback(ctx, g, sourceName, sourceId, sourceTag, scene)
            if (UserInfoManager.getUserInfo()?.isInvitee == true || UserInfoManager.getUserInfo()?.isBothInvite == true) {
                val closeCount = AppPreferences.prefs.getInt("pref_key_invite_boost_dialog_close_count", 0)
                // A count of 2 still shows the dialog; at 3 it is skipped and logged, and control
                // falls through to the flow check below.
                if (closeCount < 3) {
                    InviteeBoostDialog(ctx, g.gid, callback).showDialogSafely()
                    return
                }
                Logger2.log("OTHERS", "Invite showDialog() not show, count = $closeCount >= 3")
            } else {
                Logger2.log("OTHERS",
                    "Invite showDialog() not show, not invitee, type = ${UserInfoManager.getUserInfo()?.fissionUserType}")
            }
            if (MultiTunnelBoost.newUserBoostFlow == "newuser_boost_flow2") {
                BoostDetailActivity2.Launcher.start(ctx, g, sourceName, sourceId, sourceTag,scene)
            }
            else {
                ForceVipDialog.show2(ctx, g.gid, scene, BoostOnSuccessCallback(ctx,g,sourceName, sourceId, sourceTag,scene),
                    BoostInvokeAction(ctx,g,sourceName, sourceId, sourceTag,scene))
            }
        }
    }
