package util

/**
 * Collections made from the given elements, in their order.
 */
object CollectionUtils {

    @JvmStatic
    fun <T> asList(vararg elements: T): List<T> = elements.toList()

    @JvmStatic
    fun <T> setOf(vararg elements: T): Set<T> = elements.toCollection(LinkedHashSet())
}
