/*
 * Adds two extension properties that obtain a Java Class by casting the b_2 receiver to g_2 and
 * calling b().
 */
@file:JvmName("a_2")

package n7

import p7.g_2
import v7.b_2

@Suppress("UNCHECKED_CAST")
val <T> b_2<T>.a: Class<T>
    @JvmName("a")
    get() = (this as g_2).b() as Class<T>

@Suppress("UNCHECKED_CAST")
public val <T : Any> b_2<T>.b: Class<T>
    @JvmName("b")
    get() {
    val jClass = (this as g_2).b()
    // Primitive classes are swapped for their wrapper, so the int class yields java.lang.Integer;
    // non-primitive classes are returned unchanged.
    if (!jClass.isPrimitive) return jClass as Class<T>
    return when (jClass.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> java.lang.Void::class.java
        else -> jClass
    } as Class<T>
}
