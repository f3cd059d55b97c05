/*
 * Each click shows SceneLauncher with a BoostDetailCallback built from every stored field. The
 * Game holder itself is passed, so later reassignments of its element stay visible to the
 * callback.
 */
package app.subscription

import android.content.Context
import android.view.View
import com.melviza.booster.model.Game
import kotlin.jvm.internal.Ref
import com.melviza.booster.ui.activity.BoostDetailCallback
import dialog.SceneLauncher

class GameLaunchClickListener (val flag : Int, val context: Context,val gid :String?, val op_id:String?, val game: Ref.ObjectRef<Game>, val isFree :Boolean): View.OnClickListener {
        override fun onClick(view: View?) {
            SceneLauncher.show(context, BoostDetailCallback(flag, context, gid, op_id, game, isFree), 1)
        }
    }
