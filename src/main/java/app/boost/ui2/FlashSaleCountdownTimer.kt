/*
 * Counts down the flash sale banner's time one second per tick, writing it as [HH:]MM:SS. When
 * time runs out, the timer reports true through the callback and hides the banner.
 */
package app.boost.ui2

import android.os.CountDownTimer
import android.view.View
import app.callback.ABTestResultCallback
import app.binding.HomeBinding

class FlashSaleCountdownTimer(
    val showHours: Boolean,
    val bannerHolder: HomeBinding,
    val onFinished: ABTestResultCallback<Boolean>,
    millis: Long
) : CountDownTimer(millis, 1000) {
    override fun onFinish() {
        onFinished.onResult(true)
        bannerHolder.flashSaleBanner.visibility = View.GONE
    }

    /**
     * Hours are split off only when showHours is set, so minutes can exceed 59. For 3,725,000 ms
     * the text is "01:02:05" with hours, or "62:05" without.
     */
    override fun onTick(millisUntilFinished: Long) {
        var hours = 0L
        if (showHours) {
            hours = millisUntilFinished / 1000 / 60 / 60
        }
        val millis = millisUntilFinished - hours * 60 * 60 * 1000
        val minutesAll = millis / 1000 / 60
        val secondsAll = (millis - 60 * minutesAll * 1000) / 1000
        val text = bannerHolder.flashSaleBanner.binding.countdownText
        val sb = StringBuilder()
        if (showHours) {
            sb.append(hours.toString().padStart(2, '0')).append(':')
        }
        sb.append(minutesAll.toString().padStart(2, '0')).append(':')
        sb.append(secondsAll.toString().padStart(2, '0'))
        text.text = sb.toString()
    }
}
