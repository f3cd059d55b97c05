/*
 * A bottom sheet explaining a server lock for an optional game. onCreate gives the header a tinted
 * background with rounded top corners and a height tied to screen width, then wires three buttons:
 * details opens the server-lock wiki link, while close and continue just log and dismiss. Each
 * interaction and the exposure are logged, with the game's gid when known.
 */
package dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import app.binding.LayoutServerLockBinding
import app.boost.ui2.AppSessionStore
import app.boost.ui2.DeepLinkHandler
import app.system.DensityUtils
import listener.ViewClickListener
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.WebViewActivity

class ServerLockDialog(
    context: Context,
    val game: Game?,
) : TrackedBottomSheetDialog(context, true) {

    companion object {
        const val mode = 0

        /**
         * Logs one interaction under type; when game or its gid is null, the gid pair argument is
         * null.
         */
        fun logInteraction(dialog: ServerLockDialog, type: String) {
            saveOthersLog(
                "SERVERLOCK_INFO_POPUP_INTERACT",
                "interaction_type" to type,
                dialog.game?.gid?.let { "gid" to it },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = LayoutServerLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val radius = DensityUtils.dpToPx(context, 12F).toFloat()
        // RoundRectShape reads x/y radius pairs clockwise from top-left, so the top corners are
        // rounded and the bottom ones square.
        val radii = floatArrayOf(
            radius,
            radius,
            radius,
            radius,
            0F,
            0F,
            0F,
            0F
        )
        val roundRectShape = RoundRectShape(radii, null, null)
        val shapeDrawable = ShapeDrawable(roundRectShape)
        shapeDrawable.paint.color = Color.parseColor("#140062F5");
        binding.serverLockHeader.background = shapeDrawable
        val layoutParams = binding.serverLockHeader.layoutParams
        // For example, a width of 1080 px gives 1080 / 1.875 = 576 px of header height.
        layoutParams.height =
            (context.resources.displayMetrics.widthPixels / 1.875f).toInt()
        binding.serverLockHeader.layoutParams = layoutParams
        // Clips the header's content to the outline its background drawable reports.
        binding.serverLockHeader.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.serverLockHeader.clipToOutline = true

        binding.serverLockMore.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                logInteraction(this@ServerLockDialog, "details")
                val wikiUrls = AppSessionStore.getWikiUrls()
                val url = wikiUrls?.serverLock
                // With no URL the click only logs. Otherwise the deep link handler gets the first
                // try, and WebViewActivity is the fallback when openLink returns false.
                if (url != null) {
                    if (!DeepLinkHandler.openLink(context, url)) {
                        WebViewActivity.launch(context, url)
                    }
                }
            }
        })

        binding.serverLockClose.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                logInteraction(this@ServerLockDialog, "close")
                dismiss()
            }
        })

        binding.serverLockContinue.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                logInteraction(this@ServerLockDialog, "boost")
                dismiss()
            }
        })

        // Logged in onCreate, so once per dialog instance rather than on every show.
        saveOthersLog(
            "SERVERLOCK_INFO_POPUP_EXPOSE",
            game?.gid?.let { "gid" to it },
        )
    }
}
