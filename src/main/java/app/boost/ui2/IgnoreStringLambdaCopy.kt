/*
 * A string callback that discards its input and does nothing.
 */
package app.boost.ui2

object IgnoreStringLambdaCopy : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
