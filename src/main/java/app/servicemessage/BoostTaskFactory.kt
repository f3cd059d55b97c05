package app.servicemessage

import java.lang.reflect.Field

/**
 * Reflection helpers for the hidden fields the hook reads. A field that can't be found or read
 * gives null instead of an exception.
 */
internal object BoostTaskFactory {
    @JvmStatic
    fun a(owner: Class<*>, name: String): Field? = try {
        owner.getDeclaredField(name).apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun b(field: Field?, target: Any?): Any? = try {
        field?.get(target)
    } catch (e: Throwable) {
        null
    }
}
