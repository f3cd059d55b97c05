/*
 * Handles the acceleration limit by first offering the VIP trial guide, and opens the boost detail
 * screen for gameInfo when showGuide returns false.
 */
package app.subscription

import android.content.Context
import app.boost.ui2.VipTrialGuideHelper
import app.boost3.BoostLauncher
import kotlin.jvm.internal.Ref
import app.log.Logger2
import com.melviza.booster.model.Game
import com.melviza.booster.model.response.AccLimitResponse
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.BoostOnBothCallback

/**
 * game is a Ref.ObjectRef, so the gid read in onAccLimit is whatever element holds when the limit
 * fires.
 */
class AccLimitLaunchCallback(val context:Context, val game: Ref.ObjectRef<Game>, val gameInfo:Game,
    val sourceName:String?, val sourceId:String?, val sourceTag:String?, val scene :Int): BoostLauncher.AccLimitCallback {
    override fun onAccLimit(response: AccLimitResponse) {
        // The guide uses the gid of game.element. Both guide callbacks get
        // gameInfo.
        if (VipTrialGuideHelper.showGuide(context, 0, game.element.gid,
                BoostOnBothCallback(context, gameInfo, sourceName, sourceId, sourceTag, scene), null,
                BoostDetailClickListener(context, gameInfo, sourceName, sourceId, sourceTag, scene))) {
            // A true result is taken as the guide having been shown, so no detail screen opens
            // here.
            Logger2.log("OTHERS", "show dual channel vip trial guide")
        } else {
            BoostDetailActivity2.Launcher.start(context, gameInfo, sourceName, sourceId, sourceTag, scene)
        }
    }
}
