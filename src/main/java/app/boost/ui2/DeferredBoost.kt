package app.boost.ui2

import android.content.Context
import com.melviza.booster.model.Game

/**
 * A deep-link boost held back while the game's subscription step (mainland notice, free trial
 * guide) is shown; it runs the boost again once that step lets it continue.
 */
class DeferredBoost(
    val context: Context?,
    val game: Game,
    val packageName: String?,
    val skipAlert: Boolean,
    val boostJumpUrl: String?,
    val downloadUrl: String?,
    val schemeUrl: String?,
    val source: String?
) : SubscriptionCallback {

    override fun onSubscriptionResult(continueNextStep: Boolean, closeActivity: Boolean) {
        if (continueNextStep) {
            DeepLinkHandler.boostGame(
                context, game, packageName, skipAlert, boostJumpUrl, downloadUrl, schemeUrl, source
            )
        }
    }
}
