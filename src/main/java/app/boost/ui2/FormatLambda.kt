/*
 * A one-argument function chosen by kind. Kind 0 only casts its argument to String and returns
 * Unit. Any other kind formats a Pair as "first,second" with the number truncated, so ("a", 2.9)
 * gives "a,2".
 */
package app.boost.ui2

import kotlin.jvm.internal.Lambda

class FormatLambda(arity: Int, private val kind: Int) : Lambda<Any>(arity), (Any?) -> Any {
    companion object {
        val stringLambda = FormatLambda(1, 0)
        val entryLambda = FormatLambda(1, 1)
    }

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> { p1 as String; Unit }
            else -> { val e = p1 as Pair<String, Number>; "${e.first},${e.second.toInt()}" }
        }
    }
}
