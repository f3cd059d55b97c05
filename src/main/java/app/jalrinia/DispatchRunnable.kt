/*
 * Runs one action chosen by an integer type, casting its two payloads to what that action expects;
 * a payload of the wrong class fails at its cast. Type 0 handles the status code of a sent event
 * batch: success codes return, and retry codes put the batch back at the front of
 * JalriNiaTransformer's queue. After five requeues, the queue is cleared instead. Type 4 sets a
 * text view's text, and type 5 dismisses a loading dialog and then runs a callback. Every other
 * type applies the first speed-test result to a fragment's boost data and stores a drifting
 * acceleration percent.
 */
package app.jalrinia

import app.boost.ui2.AppSessionStore
import app.boost.ui2.VipTrialGuidePrefs
import app.speedtest2.CurveSpeedTestResult
import com.sybetro.BoostKit
import com.melviza.booster.ui.fragment.BoostInfoFragment
import dialog.LoadingDialog
import androidx.appcompat.widget.AppCompatTextView
import java.util.Random

class DispatchRunnable(
    private val type: Int,
    private val firstPayload: Any?,
    private val secondPayload: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                val batch = secondPayload as List<Map<String, Any?>>
                val statusCode = firstPayload as Int

                if (statusCode in JalriNiaTransformer.successCodes) {
                    return
                }

                // A status in neither set, e.g. 400, falls through with no effect.
                if (statusCode in JalriNiaTransformer.retryCodes) {
                    // batchCount is shared by all batches and is reset only here, when the whole
                    // queue is dropped.
                    if (JalriNiaTransformer.batchCount >= 5) {
                        JalriNiaTransformer.transformedEvents2.clear()
                        JalriNiaTransformer.batchCount = 0
                        return
                    } else {
                        // Index 0 puts the failed batch ahead of events queued since.
                        // JalriNiaTransformer.configure must have run, or reading the queue
                        // throws.
                        JalriNiaTransformer.transformedEvents2.addAll(0, batch)
                        JalriNiaTransformer.batchCount++
                        return
                    }
                }

            }
            4 -> {
                val textView = firstPayload as AppCompatTextView
                val text = secondPayload as String
                textView.text = text
            }

            5 -> {
                val old = firstPayload as LoadingDialog
                old.dismiss()
                // The function-type cast is unchecked. The callback runs after dismiss(), on the
                // same thread.
                val later = secondPayload as () -> Unit
                later.invoke()
            }
            else -> {
                val results = firstPayload as ArrayList<CurveSpeedTestResult>
                val fragment = secondPayload as BoostInfoFragment
                // first() throws NoSuchElementException if the result list is empty.
                val result = results.first()
                val mGame = fragment.game
                val boostData = BoostKit.getBoostData(mGame?.gameId)
                // Short-circuiting means requireActivity() is reached only once activity is known
                // to be non-null.
                if (boostData == null || fragment.activity == null || fragment.requireActivity().isFinishing) {

                } else {
                    // The product is truncated, e.g. a lossRate of 0.035 gives 3.
                    boostData.lossRate = (result.lossRate * 100).toInt()
                    val avgDelay = result.avgDelay
                    // Caps ping at 400, e.g. 523.7 gives 400, and 87.9 gives 87.
                    boostData.ping = if (avgDelay > 400) {
                        400
                    } else {
                        avgDelay.toInt()
                    }

                    val context = fragment.activity
                    val sp = AppSessionStore.getPreferences()
                    var lastPercent = sp.getInt("last_acc_percent", 0)


                    val rand = Random()
                    var accPercent = -1
                    if (lastPercent != 0) {
                        // nextInt() can be negative, so nextInt() % 21 - 10 spans -30..10, and 80
                        // + nextInt() % 5 spans 76..84.
                        accPercent = lastPercent + (rand.nextInt() % 21 - 10)
                    } else {  // the first boost, set a random start accPercent near 80
                        accPercent = 80 + rand.nextInt() % 5
                    }
                    // Values under 80 are redrawn to 76..84, and values over 200 are redrawn to
                    // 196..204.
                    if (accPercent < 80) {
                        accPercent = 80 + rand.nextInt() % 5
                    } else if (accPercent > 200) {
                        accPercent = 200 - rand.nextInt() % 5
                    }
                    // Limits the jump from the stored value: a rise over 10 becomes lastPercent +
                    // 1..9, and a drop over 10 becomes lastPercent - 9..1. For example, a last
                    // value of 100 and a draw of 130 give 101..109.
                    if (lastPercent != 0 && accPercent - lastPercent > 10) {
                        accPercent = lastPercent + 5 + rand.nextInt() % 5
                    } else if (lastPercent != 0 && accPercent - lastPercent < -10) {
                        accPercent = lastPercent - 5 - rand.nextInt() % 5
                    }
                    if (accPercent > 999) {
                        accPercent = 999 - rand.nextInt() % 10
                    }
                    if (accPercent < 0) {
                        accPercent = 80
                    }

                    // The saved value is the starting point of the next run, so each boost drifts
                    // from the previous one.
                    sp.edit().apply {
                        putInt("last_acc_percent", accPercent)
                        apply()
                    }

                    boostData.accPercent = accPercent


                    fragment.binding.infoLayout.updateBoostedUI(boostData)

                    // The capped ping is also copied into the trial guide preferences by load,
                    // modify and save.
                    val boostState = VipTrialGuidePrefs.VipTrialGuidePrefsStore.load().apply {
                        latestAccPing = boostData.ping
                    }

                    VipTrialGuidePrefs.VipTrialGuidePrefsStore.save(boostState)
                }
            }
        }
    }


}
