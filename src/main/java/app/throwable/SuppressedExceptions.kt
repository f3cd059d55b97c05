/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection. The holder object's initializer finds the method once, when the holder is first
 * used. When no matching method exists, addSuppressed does nothing.
 */
package app.throwable

import java.lang.reflect.Method

open class SuppressedExceptions {
    object AddSuppressedHolder {
        val addSuppressedMethod: Method?

        init {
            // Looks up Throwable.addSuppressed(Throwable) by reflection
            val methods = Throwable::class.java.methods
            var addSuppressed: Method? = null
            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val parameterTypes = method.parameterTypes
                    val type = if (parameterTypes.size == 1) parameterTypes[0] else null
                    // A method counts as a match only if it takes exactly one parameter whose type
                    // is Throwable itself, not a subtype.
                    if (Throwable::class.java === type) {
                        addSuppressed = method
                        break
                    }
                }
            }
            this.addSuppressedMethod = addSuppressed

            // Looks up Throwable.getSuppressed(); the result is not kept
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A failed lookup makes this return silently. Any error thrown by addSuppressed itself
        // comes out wrapped in InvocationTargetException, for example when cause and exception are
        // the same object.
        val addSuppressed = AddSuppressedHolder.addSuppressedMethod ?: return
        addSuppressed.invoke(cause, exception)
    }
}
