package objects

import android.util.Log
import cmp.CmpLogConfig
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

/**
 * Builds "ClassName{value, name=value}" from a linked list of values appended at [tail]; also the
 * default CMP button callback, which logs the button, and the linear interpolation the charts
 * animate with.
 */
class ToStringHelper : OnButtonClickedCallback {

    class ValueHolder {
        @JvmField var name: String? = null
        @JvmField var value: Any? = null
        @JvmField var next: ValueHolder? = null
    }

    private val className: String
    private val head = ValueHolder()

    @JvmField
    var tail: ValueHolder = head

    constructor(className: String) {
        this.className = className
    }

    /** The callback form; [type] tells apart the places that install it. */
    constructor(type: Int) {
        this.className = "CmpButtonCallback$type"
    }

    override fun onButtonClicked(event: CmpButtonEvent) {
        // Logged only at level 3 or lower, like the other default CMP callbacks.
        if (CmpLogConfig.logLevel <= Log.DEBUG) {
            Log.d("CMP", "button clicked: $event")
        }
    }

    override fun toString(): String {
        val builder = StringBuilder(32).append(className).append('{')
        var separator = ""
        var holder = head.next
        while (holder != null) {
            builder.append(separator)
            separator = ", "
            holder.name?.let { builder.append(it).append('=') }
            builder.append(holder.value)
            holder = holder.next
        }
        return builder.append('}').toString()
    }

    companion object {
        /**
         * The value [fraction] of the way from [from] to [to], offset by [base] - [from]; with
         * base = from, plain linear interpolation.
         */
        @JvmStatic
        fun interpolate(to: Float, from: Float, fraction: Float, base: Float): Float =
            base + (to - from) * fraction
    }
}
