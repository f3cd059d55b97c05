/*
 * A string callback that ignores its argument.
 */
package app.boost.ui2

object IgnoreStringLambda : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
