/*
 * An instance picks, by its integer kind, which static holder and getter supply a value. It also
 * cross-fades a new drawable into a target's image view and produces fresh sorted concurrent maps.
 * The companion holds unrelated static helpers: writing a DNS record header into a Netty buffer,
 * null-aware equality, stderr logging, starting a named thread and a small code lookup.
 */
package app.image

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import app.dialogs.MergeGameSelectDialog
import app.dns.DnsRecord
import app.serialization.polymorphic.DnsNameCodec
import app.tasks.TaskInfo
import com.google.android.gms.internal.measurement.E4_2
import com.google.android.gms.internal.measurement.F4_2
import com.google.android.gms.internal.measurement.i5_2
import com.google.android.gms.internal.measurement.j5_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.gson.internal.ObjectConstructor
import io.netty.buffer.ByteBuf
import java.util.concurrent.ConcurrentSkipListMap

class ImageValueProvider(private val kind: Int) : ChartFragment, ObjectConstructor<Any>, MergeGameSelectDialog {
    // Cross-fades from the view's current drawable to the new one
    override fun fadeIn(resource: Any, target: TaskInfo): Boolean {
        val drawable = resource as Drawable
        val view = target.imageView
        val image = view.drawable
        // With no current drawable, a transparent layer stands in, so the transition always has
        // two layers.
        val first = image ?: ColorDrawable(Color.TRANSPARENT)
        val crossFadeDrawable = TransitionDrawable(arrayOf(first, drawable))
        // With cross-fade off, the old layer stays fully drawn while the new one fades in over it,
        // instead of the old one fading out.
        crossFadeDrawable.setCrossFadeEnabled(false)
        crossFadeDrawable.startTransition(300)
        view.setImageDrawable(crossFadeDrawable)
        return true
    }

    fun isEnabled(): Boolean {
        throw NullPointerException()
    }

    /**
     * Each call returns a new empty map that keeps keys in natural order and allows concurrent
     * access.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()

    override fun getValue(): Any? {
        // Kinds 8 to 15 each choose one holder and getter; every other kind, 0 included, takes the
        // last branch. Three getters' results are narrowed with toInt.
        return when (kind) {
            8 -> (o4_2.e.get() as r4_2).a()

            9 -> (n4_2.e.get() as l4_2).f()
            10 -> (n4_2.e.get() as l4_2).j().toInt()
            11 -> (n4_2.e.get() as l4_2).c().toInt()
            12 -> (n4_2.e.get() as l4_2).h()
            13 -> (j5_2.e.get() as i5_2).b()
            14 -> (n4_2.e.get() as l4_2).V().toInt()
            15 -> (n4_2.e.get() as l4_2).Q().toInt()
            else -> (F4_2.e.get() as E4_2).d()
        }
    }

    companion object {
        // Writes the record's name, type, class and TTL
        @JvmStatic
        fun writeDescriptor(record: DnsRecord, buf: ByteBuf) {
            DnsNameCodec.writeName(record.name(), buf)
            // After the encoded name, type and class take 16 bits each and TTL 32 bits. A TTL
            // above Int.MAX_VALUE turns negative after toInt, but the same low 32 bits are
            // written.
            buf.writeShort(record.type().intValue)
            buf.writeShort(record.dnsClass())
            buf.writeInt(record.timeToLive().toInt())
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean = first === second || first != null && first.equals(second)

        @JvmStatic
        fun logMessage(message: String) {
            System.err.println("SLF4J: $message")
        }

        @JvmStatic
        fun logException(message: String, e: Throwable) {
            System.err.println(message)
            System.err.println("Reported exception:")
            e.printStackTrace()
        }

        @JvmStatic
        fun startThread(name: String?, priority: Int = -1, block: () -> Unit): Thread {
            val thread = object : Thread() {
                override fun run() {
                    block()
                }
            }

            // Only positive values are applied, so the default -1 keeps the inherited priority;
            // values above 10 make the setter throw IllegalArgumentException.
            if (priority > 0) {
                thread.priority = priority
            }

            if (name != null) {
                thread.name = name
            }

            // The thread is started before it is returned, so the caller never gets an unstarted
            // thread.
            thread.start()

            return thread
        }

        // Maps a zero-based code to its value in 1..3
        @JvmStatic
        fun findMatchingValue(target: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                // Example: target 2 matches 3, while -1 or 5 matches nothing.
                if (value - 1 == target) {
                    return value
                }
            }
            // Falls back to 1 when nothing matches
            return 1
        }
    }
}
