/*
 * Converts a duration between Kotlin DurationUnits with TimeUnit.convert, which truncates toward
 * zero and saturates at the Long bounds; e.g. 1999 ms to seconds gives 1.
 */
package app.unit

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

open class UnitConverter {
    companion object {
        /**
         * 转换并取整
         */
        @JvmStatic
        fun convert(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }
    }
}
