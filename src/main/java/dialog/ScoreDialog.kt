/*
 * A non-cancelable rating dialog built entirely in init. It wires close, rating-change,
 * jump-button and show listeners that each receive the dialog itself. animateSwitch slides the
 * content panel out to the left while the footer slides in from the right.
 */
package dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatDialog
import app.binding.RatingDialogBinding
import app.boost.ui2.AppUtils2
import com.melviza.booster.model.ActionClickListener as RetryConnectionClickListener
import app.system.AppContextHolder
import app.system.DialogUtils
import com.melviza.booster.R

class ScoreDialog(context: Context, val gameId: String) : AppCompatDialog(context, R.style.Widget_AppTheme_Dialog_Transparent) {
    /**
     * Both start at 0; nothing in this class changes them.
     */
    var rating: Int = 0
    var index: Int = 0

    val binding: RatingDialogBinding

    init {
        // Inflated in init rather than onCreate, so binding is ready right after construction,
        // before show.
        binding = RatingDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setBackgroundDrawableResource(R.drawable.bg_dialog_all_round_corner)
        // With both off, back presses and outside taps are ignored; only the close button or code
        // can close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.tvFirstContent.text = AppUtils2.formatRepeatedArgs(1, AppContextHolder.getString(R.string.app_score_describe))

        binding.close.setOnClickListener(ScoreCloseClickListener(this))
        binding.rating.setOnRatingBarChangeListener(ScoreRatingChangeListener(this))
        binding.btnJump.setOnClickListener(RetryConnectionClickListener(3, this))
        setOnShowListener(ScoreShowListener(this))
    }

    override fun show() {
        if (DialogUtils.isDialogContextAlive(this)) {
            super.show()
        }
    }

    fun animateSwitch() {
        // Width is read at call time; before layout it is 0, so both views only fade. With a width
        // of 600, the content moves from 0 to -600 while the footer moves from 600 to 0, both over
        // 200 ms at once.
        val slideWidth = binding.contentLayout.width.toFloat()
        val translationXFirst = ObjectAnimator.ofFloat(binding.contentLayout, "translationX", 0f, -slideWidth)
        val alphaFirst = ObjectAnimator.ofFloat(binding.contentLayout, "alpha", 1f, 0.2f)
        val firstAnimatorSet = AnimatorSet()
        firstAnimatorSet.duration = 200
        firstAnimatorSet.playTogether(translationXFirst, alphaFirst)
        firstAnimatorSet.interpolator = AccelerateInterpolator()
        firstAnimatorSet.start()

        val translationXSecond = ObjectAnimator.ofFloat(binding.footerLayout, "translationX", slideWidth, 0f)
        val alphaSecond = ObjectAnimator.ofFloat(binding.footerLayout, "alpha", 0.2f, 1f)
        val secondAnimatorSet = AnimatorSet()
        secondAnimatorSet.duration = 200
        secondAnimatorSet.playTogether(translationXSecond, alphaSecond)
        secondAnimatorSet.interpolator = AccelerateInterpolator()
        secondAnimatorSet.start()
        binding.footerLayout.visibility = View.VISIBLE
    }

}
