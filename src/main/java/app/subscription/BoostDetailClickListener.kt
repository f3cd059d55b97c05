/*
 * Opens the boost detail screen for the stored game, source fields and scene on each click,
 * whichever view was clicked.
 */
package app.subscription

import android.content.Context
import android.view.View
import com.melviza.booster.model.Game
import com.melviza.booster.ui.activity.BoostDetailActivity2

class BoostDetailClickListener (val ctx :Context, val g: Game, val sourceName:String?, val sourceId:String?, val sourceTag:String?, val scene :Int): View.OnClickListener {
    override fun onClick(view: View?) {
        BoostDetailActivity2.Launcher.start(ctx, g, sourceName, sourceId, sourceTag, scene)
    }
}
