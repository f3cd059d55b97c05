/*
 * Adds helpers that turn a sequence into a string or a list, plus a wrapper that hands a mapping
 * transform to BoostTaskFactory.
 */
package sequences

import transforms.ElementTransform

import collections.EmptyListHolder
import collections.SingletonListUtils

open class SpeedTestTask2 : SequencesBase(0)

fun <T> Sequence<T>.joinSequence(separator: String, transform: ElementTransform? = null): String {
    /**
     * Empty prefix and postfix with a limit of -1 mean every element is joined, so the "..."
     * marker is never used.
     */
    return joinTo(StringBuilder(), separator, "", "", -1, "...", transform).toString()
}

fun <T, R> Sequence<T>.mapNotNullSequence(transform: (T) -> R?): BoostTaskFactory<R?> {
    val x = DualChannelManager(this, transform)
    return BoostTaskFactory(x, ResultSet.INSTANCE)
}

fun <T> Sequence<T>.sequenceToList(): List<T> {
    val iterator = iterator()
    // Iterates the sequence once; empty and one-element results come from the shared helpers, and
    // only longer ones allocate an ArrayList.
    if (!iterator.hasNext()) {
        return EmptyListHolder.INSTANCE
    }
    val first = iterator.next()
    if (!iterator.hasNext()) {
        return SingletonListUtils.listOf(first)
    }
    val dst = ArrayList<T>()
    dst.add(first)
    while (iterator.hasNext()) {
        dst.add(iterator.next())
    }
    return dst
}
