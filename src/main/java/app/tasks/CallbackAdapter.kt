package app.tasks

import android.content.Intent
import app.applink.HeartBeatResult
import app.files.FileCache
import app.log.Logger2
import app.pay.BillingSession
import app.support.EntryHandler
import app.support.ResultEntry
import app.support.ValueSource
import app.tensor.RuleCallback
import app.tensor.RuleEntry
import app.tensor.Tensor
import app.tensor.TensorModel
import app.boost.ui2.SentryLogAttachmentProcessor
import app.ui.AppEventHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.melviza.booster.core.GbApplication
import com.google.firebase.messaging.M_2
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import kotlin.text.Charsets
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback
import org.json.JSONObject

/**
 * Each override casts target to the one type its callback needs, so an instance serves only the
 * callback matching what it was built with; any other call throws ClassCastException.
 */
class CallbackAdapter(val target: Any) :
    FileCache.Callback,
    OnNotOpenedCallback,
    HeartBeatResult.Callback,
    EntryHandler,
    Sentry.OptionsConfiguration<SentryOptions> {

    /**
     * target must be the list of rule entries that get the model once it loads.
     */
    override fun onFileReady(file: File) {
        val models = this.target as ArrayList<RuleEntry>
        var model: TensorModel? = null
        val dataMap = readTensors(file)
        val outputMap = dataMap?.let { map ->
            val result = HashMap<String, Tensor>()
            val mapping = TensorModel.nameMap
            var mappingFailed = false

            // Names found in nameMap are renamed and others keep their own name; a name mapped to
            // null drops the whole map, so no model is built.
            for (pair in map) {
                val key = pair.key
                var outputKey: String? = null
                if (mapping.containsKey(key)) {
                    outputKey = mapping[key]
                    if (outputKey == null) {
                        mappingFailed = true
                        break
                    }
                }
                result[outputKey ?: key] = pair.value
            }

            if (!mappingFailed) result else null
        }
        // A failing TensorModel constructor is swallowed, leaving model null so no rule is loaded.
        if (outputMap != null) {
            try {
                model = TensorModel(outputMap)
            } catch (e: Exception) {
            }
        }

        if (model != null) {
            for (entry in models) {
                val ruleName = "${entry.prefix}_${entry.id}_rule"
                val callback = RuleCallback(entry, model)
                // Rule file name is "<prefix>_<id>_rule", e.g. prefix "a", id 7 gives "a_7_rule".
                val file = File(io.sentry.config.b_2.g(), ruleName)
                val url = entry.url
                // Downloads only when a url exists and the file is missing; otherwise the callback
                // gets the file as is, even if it is absent.
                if (url != null && !file.exists()) {
                    HeartBeatResult(url, file, callback).execute()
                } else {
                    callback.onFileReady(file)
                }
            }

        }
    }

    /**
     * Layout: 4-byte little-endian header length, UTF-8 JSON header mapping each name to its
     * shape, then little-endian float32 data per name in sorted name order. Any malformed or short
     * input returns null.
     */
    private fun readTensors(file: File): HashMap<String, Tensor>? {
        try {
            val inputStream = io.sentry.instrumentation.file.f_2.a_2.a(file, FileInputStream(file))
            val totalLen = inputStream.available()
            val dis = DataInputStream(inputStream)
            val bytes = ByteArray(totalLen)
            dis.readFully(bytes)
            dis.close()
            val result = HashMap<String, Tensor>()
            var cursor = 0
            if (totalLen < 4) return null
            // first 4 bytes is the length of index bytes, little endian
            val headLen = ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int
            cursor += 4
            if (totalLen < cursor + headLen) return null
            val index = JSONObject(String(bytes, cursor, headLen, Charsets.UTF_8))
            cursor += headLen

            val indexNames = index.names()
            val headings = Array(indexNames.length()) {
                indexNames.getString(it)
            }
            if (headings.size > 1) {
                // Data blocks are stored in sorted name order, so sorting the header keys gives
                // each block's offset.
                Arrays.sort(headings)
            }
            for (heading in headings) {
                val shapeArray = index.getJSONArray(heading)
                val shape = IntArray(shapeArray.length())
                var count = 1
                for (i in shape.indices) {
                    shape[i] = shapeArray.getInt(i)
                    count *= shape[i]
                }
                // Shape [2, 3] gives count 6, so 24 bytes are read and cursor moves on by 24.
                val size = count * 4 // one float -> 4 bytes
                val rangTo = cursor + size
                if (rangTo > totalLen) {
                    return null
                }

                val buffer = ByteBuffer.wrap(bytes, cursor, size)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val tensor1 = Tensor(shape)
                buffer.asFloatBuffer().get(tensor1.data, 0, count)
                result[heading] = tensor1
                cursor = rangTo
            }
            return result
        } catch (e: Exception) {
            return null
        }
    }

    override fun configure(options: SentryOptions) {
        val option = options as SentryAndroidOptions
        val app = this.target as GbApplication
        option.dsn = "https://SENTRY_PUBLIC_KEY@sentry.example/27"
        option.environment = "release"
        // Samples 3% of transactions for tracing.
        option.tracesSampleRate = 0.03
        option.isAnrEnabled = true
        option.isAttachAnrThreadDump = true
        option.setBeforeSend(AppEventHelper())
        option.addEventProcessor(SentryLogAttachmentProcessor(app))
        option.isEnableScopeSync = true
        option.isEnableNetworkEventBreadcrumbs = false
    }

    override fun handleIntent(resultEntry: ResultEntry) {
        val intent = this.target as Intent
        M_2.b(intent)
    }

    override fun getValue(): Any? {
        val v = this.target as ValueSource
        return v.value()
    }

    fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        val self = this.target as BillingSession
        // Listeners are notified only for the codes listed here; every other code goes to onError.
        when (result.a) {
            0 -> {
                val purchases = list?.filter { p ->
                    val json = p.c
                    // Purchases whose purchaseState is 4 are dropped; a missing field reads as 1,
                    // so the purchase is kept.
                    json.optInt("purchaseState", 1) != 4
                }
                // A null or all-dropped list with code 0 calls no listener.
                if (purchases != null && purchases.isNotEmpty()) {
                    val unAcked = purchases.filter { p: Purchase ->
                        val json = p.c
                        // A missing "acknowledged" field counts as acknowledged.
                        !json.optBoolean("acknowledged", true)
                    }
                    if (unAcked.isNotEmpty()) {
                        self.listener?.onUnacknowledged(unAcked as MutableList<Any?>?)
                    }

                    // Fires only if at least one acknowledged purchase remains, so both listeners
                    // can run for one update.
                    if (purchases.size != unAcked.size) {
                        self.listener?.onSuccess()
                    }
                }
            }

            1 -> self.listener?.onPending()

            7 -> self.listener?.onCanceled()
            else -> self.listener?.onError(
                result.a,
                "purchase result error($result)"
            )
        }
    }

    override fun onConsentLayerNotOpened() {
        val callback = this.target as Function0<Unit>
        Logger2.info("UI", "CMP init :cmpNotOpenedCallback called.")
        callback.invoke()
    }

}
