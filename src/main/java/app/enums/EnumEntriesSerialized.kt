/*
 * Serialized form of an entries list: keeps only the enum class, rebuilding the list from its
 * current constants when read.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {

    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    private fun readResolve(): Any {
        return enumEntries(enumClass.enumConstants)
    }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
