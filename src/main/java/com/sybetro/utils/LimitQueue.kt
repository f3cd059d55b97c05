package com.sybetro.utils

import java.util.LinkedList

/**
 * A queue that keeps at most limit elements: adding to a full queue drops the oldest element first.
 */
class LimitQueue<E>(val limit: Int) : LinkedList<E>() {

    override fun offer(e: E): Boolean {
        return add(e)
    }

    override fun add(element: E): Boolean {
        while (size >= limit && isNotEmpty()) {
            removeFirst()
        }
        return super.add(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        var changed = false
        for (element in elements) {
            changed = add(element) || changed
        }
        return changed
    }
}
