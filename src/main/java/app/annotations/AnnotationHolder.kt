/*
 * Wraps one untyped value and exposes it through several interfaces, each casting value to the
 * kind it expects: a HashMap of annotations keyed by class, a DeferredResult, a String or an
 * ImageValueProvider. Only the interfaces matching what the holder holds work; the rest fail with
 * ClassCastException. The type field only changes toString.
 */
package app.annotations

import billing.BillingResponse
import cache.CacheStrategy
import com.android.billingclient.api.a_2
import deferred.DeferredResult
import app.image.CacheResult
import app.image.ImageValueProvider
import app.image.NoCache
import image.ResultFactory
import java.lang.annotation.Annotation
import java.util.ArrayList
import java.util.HashMap
import labels.TextSource
import values.ValueHolder

class AnnotationHolder @JvmOverloads constructor(
    val type: Int,
    var value: Any? = null,
) :
    BoostTaskFactory,
    ValueHolder,
    ResultFactory,
    TextSource {

    fun dispatch(errorKind: a_2, args: ArrayList<Any?>?) {
        // Completes the DeferredResult stored in value with a BillingResponse built from the error
        // kind and arguments.
        val response = BillingResponse(errorKind, args)
        (value as DeferredResult).complete(response)
    }

    override fun size(): Int {
        // A null map counts as zero entries.
        return (value as HashMap<*, *>?)?.size ?: 0
    }

    override fun annotation(cls: Class<*>): Annotation? {
        return (value as HashMap<*, *>?)?.get(cls) as Annotation?
    }

    override fun get() = value

    override fun text(): String? {
        return value as String?
    }

    override fun resultFor(strategy: CacheStrategy?): CacheResult {
        // MEMORY_CACHE gets the shared NoCache; any other strategy, null included, creates one
        // ImageValueProvider(0) on first use, stores it in value and returns that same instance
        // afterwards.
        return if (strategy == CacheStrategy.MEMORY_CACHE)
            NoCache.INSTANCE else {
            if (value as ImageValueProvider? == null)
                value = ImageValueProvider(0)
            return value as ImageValueProvider
        }
    }

    override fun onTask(
        task: TaskType,
    ) = Unit

    override fun toString(): String {
        return when (type) {
            TYPE_HASHMAP -> {
                (value as HashMap<*, *>?)?.toString() ?: "[null]"
            }
            else -> {
                super.toString()
            }
        }
    }

    companion object {
        const val TYPE_HASHMAP = 1

        // Entries of the first holder win over those of the second.
        @JvmStatic
        fun merge(ann1: AnnotationHolder?, ann2: AnnotationHolder?) : AnnotationHolder? {
            val map1 = ann1?.value as HashMap<*, *>?
            if (map1.isNullOrEmpty()) {
                // An empty or null first map returns the second holder itself, uncopied, even when
                // it is null.
                return ann2
            }
            val map2 = ann2?.value as HashMap<*, *>?
            if (map2.isNullOrEmpty()) {
                return ann1
            }
            // Keys come from each annotation's annotationType(), not the source maps' keys, and
            // map2 is written first so map1 overwrites it.
            val map = HashMap<Class<*>, Annotation>()
            for (ann in map2.values as Collection<Annotation>) {
                map[ann.annotationType()] = ann
            }
            for (ann in map1.values as Collection<Annotation>) {
                map[ann.annotationType()] = ann
            }
            return AnnotationHolder(TYPE_HASHMAP, map)
        }
    }
}
