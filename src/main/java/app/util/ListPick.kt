package app.util

/**
 * The element at index, or the last one when the list is shorter.
 */
fun <T> List<T>.pickAt(index: Int): T = getOrNull(index) ?: last()
