/*
 * Holds an OTHERS event's type and properties with its creation time, so the log can be built
 * later yet keep that time.
 */
package com.melviza.booster.model.log

class OthersCachedLog(
    /** othersLog() 的 type 字段*/
    private val type: String,
    private val properties: List<Pair<String, Any?>>? = null
) {

    private val timeMillis: Long = System.currentTimeMillis()


    fun toBaseLog(): BaseLog {
        if (properties != null) {
            val baseLog = othersLog(type, *properties.toTypedArray())
            // Stamps the creation time rather than the conversion time; the null-properties branch
            // below does not.
            baseLog.time = this.timeMillis
            return baseLog
        }
        return othersLog(type)
    }
}
