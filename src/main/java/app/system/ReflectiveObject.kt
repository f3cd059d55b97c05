package app.system

import java.io.FileDescriptor
import java.lang.reflect.Field

/**
 * Reads private fields of an object through reflection, each read wrapped again.
 */
class ReflectiveObject private constructor(val instance: Any?) {

    /**
     * The "descriptor" field: the int of a FileDescriptor (named "fd" outside Android).
     */
    val descriptor: ReflectiveObject
        get() = if (instance is FileDescriptor && findField(instance.javaClass, "descriptor") == null) {
            field("fd")
        } else {
            field("descriptor")
        }

    /**
     * The named field of the instance, looked up through its class and superclasses; throws
     * NoSuchFieldException when none declares it.
     */
    fun field(name: String): ReflectiveObject {
        val target = instance ?: throw NullPointerException("no instance to read $name from")
        val field = findField(target.javaClass, name) ?: throw NoSuchFieldException(name)
        field.isAccessible = true
        return ReflectiveObject(field.get(target))
    }

    companion object {
        @JvmStatic
        fun wrap(instance: Any?): ReflectiveObject = ReflectiveObject(instance)

        private fun findField(type: Class<*>, name: String): Field? {
            var current: Class<*>? = type
            while (current != null) {
                try {
                    return current.getDeclaredField(name)
                } catch (e: NoSuchFieldException) {
                    current = current.superclass
                }
            }
            return null
        }
    }
}
