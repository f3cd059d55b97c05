/*
 * Picks the serialization strategy for a value of a polymorphic base. The registry entry for the
 * value's exact runtime class under that base comes first. Failing that, the base's default
 * provider is called with the value. When both give nothing, the unregistered subtype is reported
 * by name.
 */
package app.serialization.polymorphic

import app.serialization.encoding.Encoder
import app.serialization.internal.BasePolymorphicSerializer
import app.serialization.internal.throwSubtypeNotRegistered

internal fun <T : Any> findPolymorphicSerializer(
    serializer: BasePolymorphicSerializer<T>,
    encoder: Encoder,
    value: T
): SerializationStrategy<T> {
    val kmmModule = encoder.serializerRegistry
    val baseClass = serializer.getBaseClass()
    var strategy: SerializationStrategy<*>? = null
    // A value that isn't an instance of the base class skips both lookups and goes straight to the
    // error report.
    if (baseClass.java.isInstance(value)) {
        val registered = kmmModule.polymorphicSerializers[baseClass]?.get(value::class)
        if (registered is SerializationStrategy<*>) {
            strategy = registered
        } else {
            // Fall back to the default provider registered for the base class
            val provider = kmmModule.defaultSerializerProviders[baseClass]
            @Suppress("UNCHECKED_CAST")
            val function = if (provider is Function1<*, *>) provider as (Any?) -> Any? else null
            if (function != null) {
                strategy = function(value) as SerializationStrategy<*>?
            }
        }
    }
    if (strategy == null) {
        val subClass = value::class
        // simpleName is null for anonymous and local classes, so the class's toString is used
        // instead.
        throwSubtypeNotRegistered(subClass.simpleName ?: subClass.toString(), serializer.getBaseClass())
    }
    @Suppress("UNCHECKED_CAST")
    return strategy as SerializationStrategy<T>
}
