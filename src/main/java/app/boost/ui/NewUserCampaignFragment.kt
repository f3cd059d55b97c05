/*
 * New-user guide page showing a campaign splash. It fills in the splash image and, if a button
 * drawable exists, sizes and places the button relative to the screen. Close and button taps
 * report through the base `callback`: close passes a null URL, and the button passes the jump URL
 * with scene params added. It then marks the splash as shown on the guide and logs an exposure.
 */
package app.boost.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentNewUserCampaignBinding
import app.boost.ui2.AppPreferences
import listener.ViewClickListener
import com.melviza.booster.model.SplashScreen

class NewUserCampaignFragment : BaseNewUserFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentNewUserCampaignBinding.inflate(layoutInflater)
        // Shifts the close button down by the status-bar inset while keeping its layout margin.
        applyTopInsetMargin(binding.root, binding.newUserCampaignClose)
        binding.newUserCampaignClose.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                callback(false, 0, null)
                SplashScreen.getCurrentSplashScreen()?.logInteract("new_user", "close")
            }
        })
        SplashScreen.getSplashScreenDrawable()?.let {
            binding.newUserCampaignImage.setImageDrawable(it)
        }
        SplashScreen.getSplashScreenButtonDrawable()?.let {
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            // Screen size is taken in dp, scaled by design ratios, then converted back to px.
            // Example: 400×800 dp at density 2 gives a bottom margin of 123 dp (246 px) and a
            // width of 309 dp (618 px). The height is 309/6, which is 51 dp after integer
            // division, so 102 px.
            val height = displayMetrics.heightPixels.toFloat() / displayMetrics.density
            val width = displayMetrics.widthPixels.toFloat() / displayMetrics.density
            val buttonHeight = (height * 340f / 2208f).toInt()
            val buttonWidth = (width * 960f / 1242f).toInt()
            val layoutParams = binding.newUserCampaignButton.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = (buttonHeight * displayMetrics.density).toInt()
            layoutParams.width = (buttonWidth * displayMetrics.density).toInt()
            layoutParams.height = (buttonWidth / 6 * displayMetrics.density).toInt()
            binding.newUserCampaignButton.layoutParams = layoutParams
            binding.newUserCampaignButton.setImageDrawable(it)
            binding.newUserCampaignButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    // If there is no current splash, the tap does nothing and no callback fires.
                    val splashScreen = SplashScreen.getCurrentSplashScreen() ?: return
                    callback(false, 0, AppPreferences.appendSceneParams(100019, splashScreen.jumpUrl, splashScreen.id))
                    splashScreen.logInteract("new_user", "click")
                }
            })
        }
        // Set on every view creation, even when no splash drawable was found.
        SplashScreen.setHasBeenDisplayOnNewUserGuide(true)
        SplashScreen.getCurrentSplashScreen()?.logExpose("new_user")
        return binding.root
    }
}
