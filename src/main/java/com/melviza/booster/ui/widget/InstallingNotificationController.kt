package com.melviza.booster.ui.widget

import android.view.View
import android.view.animation.PathInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import databinding.InstallingNotificationBinding
import image.ImageRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.AppState
import util.ImageLoader

/**
 * Drives the installing notification bar from [AppState.installingGameIds].
 *
 * Owns:
 * - icon + name binding
 * - show/hide transitions, with the show fade-in driven by
 *   `PathInterpolator(0, 0, 0.58, 1)` (cubic-bezier ease-out)
 * - never re-fades on gid swap: if already visible, just rebind data in place
 */
object InstallingNotificationController {

    private const val FADE_IN_DURATION_MS = 300L
    private val easeOut = PathInterpolator(0f, 0f, 0.58f, 1f)

    /**
     * Subscribes to [AppState.installingGameIds] and updates the bar in-place; the
     * subscription lives in the LifecycleOwner's scope, so no teardown is needed.
     */
    @JvmStatic
    fun attach(binding: InstallingNotificationBinding, lifecycleOwner: LifecycleOwner) {
        // Start hidden and fully transparent so the first showFor always fades in from zero.
        binding.container.visibility = View.GONE
        binding.container.alpha = 0f

        val state = ViewState(binding)
        val scope = lifecycleOwner.lifecycleScope
        scope.launch {
            // Collection stops below STARTED and restarts on return, so the current head id is
            // emitted again and the bar is rebound.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the first id drives the bar; distinctUntilChanged drops updates that leave
                // the head unchanged.
                AppState.instance.installingGameIds
                    .map { ids -> ids.firstOrNull() }
                    .distinctUntilChanged()
                    .collect { gid ->
                        if (gid.isNullOrEmpty()) {
                            state.hide()
                            return@collect
                        }
                        // The lookup runs off the main thread; a thrown error becomes null, which
                        // hides the bar.
                        val game = withContext(Dispatchers.IO) {
                            runCatching { AppDatabase.getInstance().gameDao().findGame(gid) }.getOrNull()
                        }
                        if (game != null) {
                            state.showFor(game)
                        } else {
                            state.hide()
                        }
                    }
            }
        }
    }

    class ViewState(private val binding: InstallingNotificationBinding) {
        private var displayedGid: String? = null

        fun showFor(game: Game) {
            // Name and icon are rebound on every call, even when the same game is already visible.
            binding.installingName.text = game.name
            val req = ImageRequests.create(game.iconUrl)
            ImageLoader.load(req, binding.installingIcon)

            // Nothing more to do when this game is already shown; fade in only when the bar is hidden.
            if (displayedGid == game.gid && binding.container.visibility == View.VISIBLE) return
            displayedGid = game.gid
            if (binding.container.visibility != View.VISIBLE) {
                // Cancel any running animation before resetting alpha so it cannot overwrite the
                // new values.
                binding.container.animate().cancel()
                binding.container.visibility = View.VISIBLE
                binding.container.alpha = 0f
                binding.container.animate()
                    .alpha(1f)
                    .setDuration(FADE_IN_DURATION_MS)
                    .setInterpolator(easeOut)
                    .setListener(null)
                    .start()
            }
        }

        fun hide() {
            binding.container.animate().cancel()
            // Alpha is reset so the next show fades in from zero.
            binding.container.alpha = 0f
            binding.container.visibility = View.GONE
            displayedGid = null
        }
    }
}
