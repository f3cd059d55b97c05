/*
 * Builds the new-user intro screen. It sizes the header and title relative to the display and
 * renders the subtitle from an HTML string resource. Tapping Continue creates a
 * NewUserAgreementFragment that takes over this fragment's callback and asks the hosting
 * LaunchActivity to show it. If the host is not a LaunchActivity, the safe cast yields null and
 * the tap does nothing.
 */
package app.boost.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.melviza.booster.R
import com.melviza.booster.databinding.FragmentNewUserIntroBinding
import com.melviza.booster.ui.activity.LaunchActivity
import text.HtmlUtils
import listener.ViewClickListener

class NewUserIntroFragment: BaseNewUserFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter, and inflates
        // without a parent.
        val view = layoutInflater.inflate(R.layout.fragment_new_user_intro, null, false)

        return FragmentNewUserIntroBinding.bind(view).run {
            newUserIntroHeader.layoutParams = newUserIntroHeader.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                params.apply {
                    // The top margin is 2% of the display height, so 2000 px gives 40.
                    topMargin = (resources.displayMetrics.heightPixels * 0.02f).toInt()
                    // Large screens get a square header sized from the screen width
                    if ((requireContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                        // In the large and xlarge size buckets the width is 76% of the display
                        // width, so 1600 px gives 1216, and the height copies that value to keep
                        // the header square.
                        width = (resources.displayMetrics.widthPixels * 0.76f).toInt()
                        height = width
                    }
                }
            }

            newUserIntroContinue.setOnClickListener(object: ViewClickListener() {
                override fun onViewClick(v: View) {
                    // Passing the callback on lets the agreement page report its result through
                    // the same channel as this page.
                    val page = NewUserAgreementFragment().apply { callback = this@NewUserIntroFragment.callback }
                    (activity as? LaunchActivity)?.showFragment(page)
                }
            })

            newUserIntroTitle.layoutParams = newUserIntroTitle.layoutParams.let {
                val params = it as ConstraintLayout.LayoutParams
                // The title top margin is 49% of screenHeight. For example, 2000 gives 980.
                params.apply { topMargin = (screenHeight * 0.49).toInt() }
            }

            newUserIntroSubtitle.text = HtmlUtils.toHtmlText(getString(R.string.intro_subtitle))

            root
        }
    }
}
