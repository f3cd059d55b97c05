package app.subscription

import android.os.Build
import android.view.View
import app.action.MultiActionRunnable
import com.melviza.booster.ui.activity.BoostDetailActivity2

class BoostDetailRevealTask(val activity: BoostDetailActivity2,val enter: Boolean): Runnable {

    /**
     * With enter true, the icon animates from the progress page into the detail page over 600 ms.
     * With false, every view jumps straight to its end state.
     */
    override fun run() {

        activity.boostPanelFragment.binding.speedTestContainer.visibility = View.VISIBLE
        activity.boostPanelFragment.binding.adviceContainer.visibility = View.VISIBLE
        activity.boostPanelFragment.boostCurveFragment2.binding.root.visibility = View.VISIBLE

        val targetIcon = activity.boostProgressFragment.binding.gameIcon
        val coverIcon = activity.binding.gameIcon

        if (enter) {
            // This matches the 600 ms given to the transform below, so both motions finish
            // together.
            activity.binding.motionRoot.setTransitionDuration(600)
            with(activity.binding) {
                motionRoot.g(1f)
                motionRoot.s0 = MultiActionRunnable(4, activity)
                // 容器变换：游戏图标从进度页移动到详情页
                val transform = a5.i_2()
                transform.L = false
                transform.M = false
                transform.N = android.R.id.content
                transform.O_3 = -1
                transform.P = -1
                transform.Q = 1375731712
                transform.R = 0
                transform.S = 0
                transform.V = Build.VERSION.SDK_INT >= 28
                transform.W_3 = -1f
                transform.X = -1f
                transform.I(activity, true)
                transform.M = true
                transform.R = 1
                transform.Q = 0
                transform.N = motionRoot.id
                transform.i = 600L
                transform.r = m0.b_2()
                transform.C(a5.h_2())
                transform.S = 1
                transform.T = targetIcon
                transform.U = coverIcon
                transform.b(coverIcon)
                transform.a(RevealTransitionEndListener(activity,targetIcon))
                I0.q_2.a(motionRoot, transform)
            }
        }
        else {
            // This path sets the same end progress and icon visibility that
            // RevealTransitionEndListener applies after the animation.
            activity.binding.motionRoot.setProgress(1f)
            activity.boostProgressFragment.binding.progressView.setProgress(1f)
            activity.boostPanelFragment.binding.motionLayout.setProgress(1f)
            activity.boostPanelFragment.binding.panel.root.progress = 1f
            activity.boostPanelFragment.binding.scrollView.setLock(false)
            targetIcon.visibility = View.INVISIBLE
            activity.boostPanelFragment.binding.subscriptIcon.visibility = View.VISIBLE
        }

        // Loading is cleared on both paths, right after the reveal starts.
        activity.viewModel.showLoading.setValue(false)

    }

}
