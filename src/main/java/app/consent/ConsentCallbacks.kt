package app.consent

import android.util.Log
import androidx.datastore.preferences.protobuf.s_2
import cmp.CmpLogConfig
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import app.core2.CallbackHelper
import features.FeatureRegistry
import java.util.HashSet
import listeners.FeatureListener
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.common.callbacks.OnConsentReceivedCallback
import net.consentmanager.sdk.common.callbacks.OnOpenCallback

class ConsentCallbacks :
    CallbackHelper.Callback,
    OnConsentReceivedCallback,
    OnOpenCallback, ComponentFactory {

    /**
     * Each true call adds another listener before the refresh; false does nothing.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            FeatureRegistry.callbacks.add(FeatureListener())
            FeatureRegistry.refresh()
        }
    }

    override fun onConsentLayerOpened() {
        // Logged only at level 3 or lower.
        if (CmpLogConfig.logLevel <= 3) {
            Log.d("CMP", "opened")
        }
    }

    override fun create(container: ComponentContainer): Any? {
        return ExecutorsRegistrar.c.get()
    }

    override fun onConsentReceived() {
        CmpManager.d()
    }

    companion object {
        @JvmStatic
        fun hasFlag(value: Int, mask: Int): Boolean {
            // Example: if flagOf gives 1 shl 2 = 4, mask 6 returns true and mask 3 returns false.
            return (flagOf(value) and mask) != 0
        }

        @JvmStatic
        fun flagOf(value: Int): Int {
            // shl uses only the low 5 bits of the count, so a shift of 32 gives 1, not 0.
            return 1 shl s_2.a(value)
        }

        @JvmStatic
        fun join(first: String, second: String?): String {
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun builderOf(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        @JvmStatic
        fun addEach(set: HashSet<in String?>, first: String?, second: String?, third: String?, fourth: String?) {
            set.add(first)
            set.add(second)
            set.add(third)
            set.add(fourth)
        }
    }
}
