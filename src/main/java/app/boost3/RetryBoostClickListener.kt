/*
 * Click listener that reruns BoostLauncher.boost with the same context, game, flag, source and
 * callback it was built with, so a retry repeats the original request and passes the same running
 * and network checks.
 */
package app.boost3

import android.content.Context
import android.view.View
import androidx.annotation.NonNull
import listener.ViewClickListener
import com.melviza.booster.model.Game

class RetryBoostClickListener(private val context: Context, private val game: Game, private val flag: Boolean, private val source: String, private val callback: BoostLauncher.AccLimitCallback) : ViewClickListener() {
    override fun onViewClick(@NonNull v: View) {
        BoostLauncher.boost(context, game, flag, source, callback)
    }
}
