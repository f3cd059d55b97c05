/*
 * Wraps an enum's constants array as a read-only list whose contains and indexOf look up by
 * ordinal; serialization substitutes EnumEntriesSerialized.
 */
package app.enums

import java.io.Serializable

/**
 * Wraps an enum class to the immutable list.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    override val size: Int get() = entries.size

    override operator fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // Entries must sit at their ordinals; ordinal 2 matches only if entries[2] is that same
        // constant.
        return ordinal >= 0 && ordinal <= entries.lastIndex && entries[ordinal] == element
    }

    override operator fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index is out of range for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal >= 0 && ordinal <= entries.lastIndex && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Constants are distinct, so first and last index always agree.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
