package app.gameitem

import android.view.View
import app.binding.LinearDiscoverGameBinding
import app.boost.ui2.GameLaunchUtils
import com.melviza.booster.model.Game

/**
 * One row of the game list: its views, the game it shows now, and the launch listener of its
 * discover button, made and attached on the first bind.
 */
class GameItemState(val binding: LinearDiscoverGameBinding) {
    val itemView: View = binding.rootLayout

    lateinit var game: Game

    val clickListener: Lazy<GameLaunchUtils.GameClickListener> = lazy {
        GameLaunchUtils.GameClickListener().also { binding.discoverButton.setOnClickListener(it) }
    }
}
