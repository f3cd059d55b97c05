/*
 * Acts as a one-argument callback whose behaviour depends on id. With id 0 and a true Boolean, it
 * shows VIP info on a Subscription2Activity, then trial dialogs or a trial guide chosen by its
 * scene values. Any other id passes the argument as an Int to f on e.
 */
package com.melviza.booster.ui.activity

import com.melviza.booster.utils.showDialogTiedToLifecycle
import order.ConsentCallbackB
import app.support.NoopSubscriptionListener
import app.support.VipTrialDialog
import app.support.VipTrialGuideDc
import app.support.VipTrialSuccessDialog

class ActivityResultLambda (val id:Int,private val e:Any?):Function1<Any?,Any?> {
    override fun invoke(v: Any?): Any? {
        when(id) {
            0 -> {
                // A false result does nothing and still returns Unit; a non-Boolean argument makes
                // the cast throw.
                if (v as Boolean) {
                    e as Subscription2Activity
                    e.showVipInfo()
                    val p2 = ConsentCallbackB(2, e); val p3 = ActionCallable(e, 0); if (e.intent?.getIntExtra("scene", 0) == 100033 || e.intent?.getIntExtra("scene", 0) == 100027) {
                        showDialogTiedToLifecycle(VipTrialDialog(e, e.intent?.getStringExtra("gid"), NoopSubscriptionListener(), p2, p3))
                    }
                    val p4 = SubscriptionClickListener(e, 1);
                    val p5 = SubscriptionToggleClickListener(e, 1);
                    if (e.intent?.getIntExtra("scene", 0) == 10003 || e.intent?.getIntExtra("scene", 0) == 100032) {
                        // Skipped while the activity is finishing or destroyed.
                        if (!e.isDestroyed && !e.isFinishing) showDialogTiedToLifecycle(VipTrialSuccessDialog(p5, p4, e))
                    }
                    when (e.scene) {
                        // The guide gets a code from the scene: for example 10002 gives 6, and
                        // 10009 falls to the else branch and gives 9.
                        10001, 10002, 10006, 10009 -> VipTrialGuideDc.showVipTrialGuide(e, when (e.scene) {
                            10001 -> 8
                            10002 -> 6
                            10006 -> 7
                            else -> 9
                        }, e.intent.getStringExtra("gid"), null, SubscriptionLinkClickListener(1, e), null)
                    }
                }
                return Unit
            }
            else -> return (e as kotlin.text.e_2).f(v as Int)
        }
    }
}
