/*
 * Finds serializers either by full type through the registry or by class alone. A type lookup that
 * fails throws, with a message chosen by the classifier's kind. A class lookup tries the compiled
 * serializer, then the built-in table, and otherwise returns null.
 */
package app.serialization.polymorphic

import app.serialization.SerializerRegistry
import app.serialization.internal.builtinSerializers
import app.serialization.internal.compiledSerializerOrNull
import kotlin.reflect.KClass
import kotlin.reflect.KType

internal fun findSerializer(registry: SerializerRegistry, type: KType): Serializer<Any?> {
    @Suppress("UNCHECKED_CAST")
    val match = DnsNameCodec.findSerializerByType(registry, type, true) as Serializer<Any?>?
    if (match != null) return match
    val kClass = type.classifier
    // Type parameters and other classifiers that are not classes reach the IllegalStateException
    // instead.
    if (kClass is KClass<*>) {
        throw SerializationException(
            "Serializer for class '${kClass.simpleName}' is not found.\nMark the class as @Serializable or provide the serializer explicitly."
        )
    }
    throw IllegalStateException("Only KClass supported as classifier, got $kClass")
}

/**
 * The built-in table is consulted only when no compiled serializer is found.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> findSerializerOrNull(kClass: KClass<T>): Serializer<T>? =
    compiledSerializerOrNull(kClass) ?: builtinSerializers[kClass] as Serializer<T>?
