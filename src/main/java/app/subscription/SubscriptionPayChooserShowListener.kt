/*
 * Dialog show listener that logs a pay-chooser show event, tagged with the activity's scene type,
 * each time the dialog appears.
 */
package app.subscription

import android.content.DialogInterface
import com.melviza.booster.model.log.universalPayChooserShow
import com.melviza.booster.ui.activity.Subscription2Activity

class SubscriptionPayChooserShowListener(val activity: Subscription2Activity):DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        universalPayChooserShow(activity.getSceneType())
    }

}
