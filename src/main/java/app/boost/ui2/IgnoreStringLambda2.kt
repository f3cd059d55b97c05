/*
 * A shared String function that does nothing, for callers that need a no-op callback.
 */
package app.boost.ui2

import kotlin.jvm.internal.Lambda

class IgnoreStringLambda2(arity: Int) : Lambda<Unit>(arity), (String) -> Unit {
    companion object { val instance = IgnoreStringLambda2(1) }

    override fun invoke(it: String) {
    }
}
