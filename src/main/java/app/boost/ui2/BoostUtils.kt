/*
 * Stateless helpers for the boost screens. They score speed-test results, build labels and styled
 * title text, and show boost error dialogs. They also stop a boost and log it. stopBoost is the
 * entry point from BoostDetailActivity2: it logs the stop through logBoostStop before asking
 * BoostStopper to end the boost, so the logs read BoostKit's data for the game as it stands before
 * stopping. The scoring functions are pure: they combine Config weights with a
 * BaseSpeedTestTask.Result, and return 0 once the loss rate reaches 1.
 */
package app.boost.ui2

import android.content.DialogInterface
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentActivity
import events.BoostStoppedEvent
import S0.SpanPosition
import T0.BadgeSpan
import T0.NoUnderlineSpan
import U0.BaseRecord
import U0.LabelRecord
import U0.OrderRecord
import U0.ProductRecord
import U0.SpanRecord
import U0.WeightedRecord
import analytics.AnalyticsReporter
import com.appsflyer.AppsFlyerLib
import com.sybetro.BoostKit
import com.sybetro.model.Config
import com.sybetro.task.BaseSpeedTestTask
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.ErrorCode
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.boost.BoostStopLog
import com.melviza.booster.model.log.effect.BoostDetailAccDataLog
import com.melviza.booster.model.response.ConfigResponse
import com.melviza.booster.ui.activity.BoostDetailActivity2
import app.subscription2.BoostState
import app.system.AppContextHolder as AppContext
import app.system.NetworkUtils
import listener.ViewClickListener
import app.log.Logger2 as AppLogger
import app.log.EventLogger
import app.boost.ui.ScoreCalculator
import org.greenrobot.eventbus.EventBus
import app.speedtest2.BoostSpeedTestManager
import java.net.UnknownHostException

object BoostUtils {
    /**
     * Joins the name, an optional "/subname" part and the gid in brackets. For name "Foo",
     * asSubName "Asia" and gid "12" the result is "Foo/Asia[12]". With a null or empty sub name it
     * is "Foo[12]".
     */
    @JvmStatic
    fun getGameLabel(game: Game): String {
        val sb = StringBuilder()
        val asSubName = game.asSubName
        if (asSubName == null || asSubName.isEmpty()) {
            // asSubName is null or empty
        } else {
            sb.append("/").append(game.asSubName)
        }
        return "${game.name}${sb.toString()}[${game.gid}]"
    }

    /**
     * A simpler score than calcScore, with only ping and loss parts. For example, take config.ping
     * 200, config.loss 50, a ping of 80 and lossRate 0.1. The result is (200-80) + (50*0.9 → 45) =
     * 165. With a ping of 250, only the loss part (45) remains. A loss rate of exactly 1 gives 0.
     */
    @JvmStatic
    fun getPingScore(config: Config, result: BaseSpeedTestTask.Result): Int {
        val pl = result.lossRate
        val p = result.ping
        return if (pl == 1F) {
            0
        } else if (p <= config.ping) {
            (config.ping - p) + (config.loss * (1 - pl)).toInt()
        } else {
            (config.loss * (1 - pl)).toInt()
        }
    }

    @JvmStatic
    fun showBoostError(
        activity: FragmentActivity,
        code: ErrorCode,
        gid: String,
        failedServerId: String?,
        content: String? = null,
        positiveBtn: Int = 0,
        positiveClick: ViewClickListener? = null,
        onCancel: DialogInterface.OnCancelListener? = null
    ) {
        // Without a content of its own the dialog shows the code's description. The failed
        // server's id goes into the feedback the dialog can send.
        ErrorCodeManager.displayBoostErrorAlert(
            activity,
            content ?: code.desc,
            code,
            gid,
            positiveBtn,
            positiveClick,
            ErrorFeedbackClickListener(code, gid, failedServerId, null),
            onCancel,
            -1
        )
    }

    /**
     * Never returns null: a missing game or gid becomes the four-letter text "null", so log fields
     * always hold a string.
     */
    @JvmStatic
    fun getGidOrNull(game: Game?): String {
        val gid: String = game?.gid ?: "null"
        return gid
    }

    /**
     * Scores one accelerator as the sum of ping, loss, load and ISP parts. It returns 0 when the
     * result's task has no acc, when loss is total, or when the load part comes out negative.
     */
    @JvmStatic
    fun calcScore(
        cfgRes: ConfigResponse,
        result: BaseSpeedTestTask.Result,
        isFront: Boolean
    ): Int {
        val acc = result.task.acc ?: return 0
        val cfg = cfgRes.config
        val pl = result.lossRate
        // For a rear result, the acc's rearDelay is added, so the score covers the full path
        // rather than only the hop to the accelerator.
        val p = if (isFront) result.ping else (result.ping + acc.rearDelay)
        if (pl == 1F) {
            return 0
        }

        // The ping part falls linearly to 0 at cfg.ping. With cfg.ping 200, a ping of 80 scores
        // 120 and a ping of 200 or more scores 0.
        val pingScore = if (p <= cfg.ping) cfg.ping - p else 0

        // The new formula drops loss quadratically. With loss2 60, lossScale 100 and lossRate 0.5,
        // it gives 60 - 25 = 35. A large lossScale would go negative, so it is clamped to 0. The
        // old formula is linear: loss 50 at rate 0.1 gives 45.
        val lossScore = if (!cfgRes.enableNewLossScore) {
            (cfg.loss * (1F - pl)).toInt()
        } else {
            val newScore = (cfg.loss2 - cfg.lossScale * pl * pl).toInt()
            if (newScore < 0) {
                0
            } else {
                newScore
            }
        }

        // The load threshold is truncated to an int. With loadThreshold 0.5 and total 100 it is
        // 50.
        val cfgThreshold = (cfg.loadThreshold * acc.total).toInt()
        // Below the threshold the full cfg.load is given. Between the threshold and total it falls
        // linearly: with threshold 50, total 100, online 75 and load 40, the part is (1 -
        // 25/50)*40 = 20. Above total it is 0.
        val onlineScore = when {
            acc.online < cfgThreshold -> cfg.load
            acc.online > acc.total -> 0
            // When total equals the threshold, the linear case would divide by zero. This yields
            // -1 instead, and that makes the whole score 0 below.
            acc.total == cfgThreshold -> -1
            else -> ((1f - (acc.online - cfgThreshold).toFloat() / (acc.total - cfgThreshold)) * cfg.load).toInt()
        }
        if (onlineScore < 0) {
            return 0
        }

        // Integer division, so fractions are lost. isp 30 with weight 50 gives 15, and weight 5
        // gives 1.
        val ispScore = cfg.isp * acc.weight / 100
        val score = pingScore + lossScore + onlineScore + ispScore
        return score
    }

    /**
     * Builds the title followed directly by the subtitle, with no separator, as one spannable.
     * Each part is colored and sized in dp (28 for the title, 12 for the subtitle). For "Fast" and
     * "Ping" the text is "FastPing", with spans over 0..4 and 4..8. When both are null or empty,
     * an empty builder is returned.
     */
    @JvmStatic
    fun buildHighlightedText(title: String?, subtitle: String?): SpannableStringBuilder {
        val titleRecord = WeightedRecord(28f, title)
        val subtitleRecord = WeightedRecord(12f, subtitle)

        var rlt: SpannableStringBuilder? = null
        val spans = HashMap<String, SpanPosition>()
        val styles = HashMap<String, SpanPosition>()

        val sb = StringBuilder("")
        val record4zoomAnimation = StringBuilder("")
        val msg = StringBuilder("")
        val records = ArrayList<BaseRecord>()
        val to_be_removed = ArrayList<BaseRecord>()
        val text: String? = titleRecord.text
        if (!TextUtils.isEmpty(text)) {
            // Each record's values hold its start offsets in sb, which later tell setSpan where
            // that record's text sits.
            titleRecord.values = (intArrayOf(sb.length))
            sb.append(text)
            records.add(titleRecord)
        }
        val text2: String? = subtitleRecord.text
        if (!TextUtils.isEmpty(text2)) {
            subtitleRecord.values = (intArrayOf(sb.length))
            sb.append(text2)
            records.add(subtitleRecord)
        }

        // The offset of the prefix-string should be adjusted.
        if (record4zoomAnimation.length > 0) {
            // Inserting a prefix at 0 moves every recorded start offset by its length, so the
            // record offsets and stored span starts are shifted to keep the spans on their own
            // text.
            sb.insert(0, record4zoomAnimation)

            // Adjust offset
            if (!records.isEmpty()) {
                for (rd in records) {
                    val ds = rd.values
                    if (ds != null && ds.isNotEmpty()) {
                        for (i in ds.indices) ds[i] = ds[i] + record4zoomAnimation.length
                    }
                }
            }
            // Shift the stored span positions too
            if (!spans.isEmpty()) {
                val it: MutableIterator<MutableMap.MutableEntry<String, SpanPosition>> =
                    spans.entries.iterator()
                while (it.hasNext()) {
                    val sr: SpanPosition = it.next().value
                    sr.start = sr.start + record4zoomAnimation.length
                }
            }
        }
        if (!styles.isEmpty()) {
            spans.putAll(styles)
        }
        if (!to_be_removed.isEmpty()) {
            records.addAll(to_be_removed)
        }
        if (sb.isNotEmpty()) {
            if (records.isEmpty()) {
                rlt = SpannableStringBuilder(sb.toString())
            } else {
                // msg falls back to the whole built text, which LabelRecord badges receive as
                // their label.
                if (msg.isEmpty()) msg.append(sb)
                val message: String = msg.toString()
                rlt = SpannableStringBuilder(sb)
                for (rd in records) {
                    val s: String? = rd.text
                    val ds: IntArray? = rd.values
                    if (TextUtils.isEmpty(s) || ds == null || ds.isEmpty()) {
                        continue
                    }
                    val length: Int = s!!.length
                    if (rd is WeightedRecord) {
                        val wrd = rd as WeightedRecord
                        for (t in ds) {
                            // Normal style span
                            rlt.setSpan(
                                ForegroundColorSpan(-0x1),
                                t, t + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // Size style span
                            val sz: Float = wrd.weight
                            // A size span is added only for a positive weight, rounded to whole
                            // dp. A weight of 0 leaves the inherited text size.
                            if (sz > 0F) {
                                val fontSize = Math.round(sz)
                                rlt.setSpan(
                                    AbsoluteSizeSpan(fontSize, true), t, t + length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } else if (rd is OrderRecord) {
                        if (ds.isNotEmpty()) {
                            val start: Int = ds[0]
                            throw NullPointerException()
                        }
                    } else if (rd is LabelRecord) {
                        // Each start offset gets its own BadgeSpan over the record's text. It is
                        // reset to zero measurements with measureNeeded set, and it carries the
                        // record, its text and the full message.
                        for (t in ds) {
                            val ear = BadgeSpan()
                            ear.textWidth = 0f
                            ear.textHeight = 0
                            ear.textBottom = 0
                            ear.textDescent = 0
                            ear.centered = true
                            ear.measureNeeded = true
                            ear.model = rd
                            ear.text = s
                            ear.label = message

                            rlt.setSpan(
                                ear, t, t + length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else if (rd is ProductRecord) {
                        val z: Int = ds[0]
                        NoUnderlineSpan()
                        throw NullPointerException()
                    } else if (rd is SpanRecord) {
                        val s1: Int = ds[0]
                        rlt.setSpan(null, s1, s1 + length, 0)
                    }
                }
            }
        }
        return rlt ?: SpannableStringBuilder()
    }


    @JvmStatic
    fun logBoostStop(game: Game?) {
        if (game == null) return
        val data0 = BoostKit.getBoostData(game.gameId)
        // -1 marks an unknown start time. It blocks the stop log and the analytics below but not
        // the detail log.
        val startTime = if (data0 != null) data0.beginTime else -1L
        val data1 = BoostKit.getBoostData(game.gameId)
        if (data1 != null) {
            val acc = data1.acc
            try {
                val front = BoostSpeedTestManager.getAverage(game.gid, 2, acc.chartRearDelay)
                val rear = BoostSpeedTestManager.getAverage(game.gid, 0, 0)
                if (front != null && rear != null) {
                    // The session is read only after loadSetup(); the detail event is dropped if it is
                    // still null.
                    AppSessionStore.loadSetup()
                    if (AppSessionStore.getSessionId() != null) {
                        EventLogger.logEvent(BoostDetailAccDataLog(game.gid, front, rear))
                    }
                }
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            }
        }

        // beginTime is treated as an elapsedRealtime value here, since the duration below
        // subtracts it from SystemClock.elapsedRealtime().
        if (data1 != null && startTime != -1L) {
            val acc = data1.acc
            val gid: String = getGidOrNull(game)
            val accId: String? = acc.id
            val ping: Int = data1.ping
            val score: Int = ScoreCalculator.computeBoostScore(data1.ping.toLong()).toInt()
            val plr: Int = data1.lossRate
            EventLogger.logEvent(
                BoostStopLog(
                    gid,
                    accId,
                    startTime,
                    ping, score, plr
                )
            )

            val gid2: String = getGidOrNull(game)
            val acc_id: String? = acc.id
            val ping2: Int = data1.ping
            val loss_rate: Int = data1.lossRate
            if (AnalyticsReporter.enabled) {
                val params = HashMap<String, Any?>()
                params["acc_id"] = acc_id
                // Turns the boot-relative start into wall-clock millis. With now 1,000,000,
                // elapsed 50,000 and startTime 20,000, it gives 970,000, thirty seconds before
                // now.
                params["start_time"] = System.currentTimeMillis() - SystemClock.elapsedRealtime() + startTime
                params["ping"] = ping2
                params["loss"] = loss_rate
                params["accelerated_gids"] = ArrayList(BoostManager.boostedIds)
                params["enable_dual_channel"] = MultiTunnelBoost.isMultiTunnelActive(gid2)
                params["wifi_enable"] = NetworkMonitor.lastConnected
                params["cellular_enable"] = NetworkUtils.isMobileDataEnabled(AppContext.getAppContext())
                params["network_stack"] = "system"
                AppsFlyerLib.getInstance()
                    .logEvent(AppContext.getAppContext(), "af_stop_acc", params)
            }

            // The stopped event is posted at most once, and only if an activity named MainActivity
            // is in the stack. Otherwise no subscriber is notified.
            val activities = AppInfoProvider.getInstance().activityStack
            for (activity in activities) {
                if (activity.javaClass.simpleName == "MainActivity") {
                    val duration = SystemClock.elapsedRealtime() - startTime
                    EventBus.getDefault().post(
                        BoostStoppedEvent(
                            data1.ping, game.gid,
                            data1.lossRate, duration
                        )
                    )
                    break
                }
            }
        }
    }

    /**
     * The return value tells the caller whether the boost screen has been left in a stopped state.
     * A null activity returns false. Any activity other than BoostDetailActivity2 throws, because
     * the view model is read from that class.
     */
    @JvmStatic
    fun stopBoost(activity: FragmentActivity?): Boolean {
        // Make sure the activity is an instance of BoostDetailActivity2
        if (activity == null) return false
        if (activity !is BoostDetailActivity2) {
            throw IllegalStateException(
                BoostUtils::class.java.simpleName +
                        " should be used in BoostDetailActivity2"
            )
        }

        val detailActivity = activity
        val viewModel = detailActivity.viewModel
        val game = viewModel.currentGame
        // With no current game there is nothing to stop: the screen closes but false is returned.
        if (game == null) {
            detailActivity.finish()
        } else {
            AppLogger.log("BOOST", "Ending boost: ${getGameLabel(game)}")
            logBoostStop(game)
            // When the VPN is running, a failed stop keeps the activity open and returns false
            // after a reboot hint. A successful stop resets the view model state to INITIAL
            // without finishing the activity.
            if (BoostKit.isVpnRunning()) {
                if (!BoostStopper.stopBoostSafely(game)) {
                    ToastUtils.showToast(R.string.boost_error_reboot)
                    return false
                } else {
                    detailActivity.viewModel.state.value = BoostState.INITIAL
                    return true
                }
            } else {
                AppLogger.info(
                    "BOOST",
                    "Stop boost, but vpn service is not running"
                )
                // Without a running VPN the activity is finished and true is returned even if
                // stopBoostSafely fails. Only the toast reports the failure.
                if (!BoostStopper.stopBoostSafely(game)) {
                    ToastUtils.showToast(R.string.boost_error_reboot)
                }
                detailActivity.finish()
                return true
            }
        }
        return false
    }
}
