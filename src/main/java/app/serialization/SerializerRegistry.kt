/*
 * Holds lookup tables keyed by class for contextual and polymorphic serializers. getContextual
 * asks the factory registered for a class to build a serializer from the type arguments'
 * serializers, and findDecoder resolves a serial name under a polymorphic base class, falling back
 * to that base's default decoder.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

class SerializerRegistry(
    public val contextualFactories: Map<KClass<*>, SerializerFactory>,
    public val polyBaseSerializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    public val polyBaseDefaultSerializers: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>>,
    public val polyBaseNamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    public val polyBaseDefaultDecoders: Map<KClass<*>, (String) -> DeserializationStrategy<*>?>,
) {

    fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>,
    ): KSerializer<T>? {
        val factory = contextualFactories[kClass]
        // The result is null when no factory is registered or the factory yields null; T itself is
        // not checked.
        return factory?.createSerializer(typeArgumentsSerializers) as? KSerializer<T>
    }
    fun findDecoder(serialName: String?, baseClass: KClass<*>): DeserializationStrategy<*>? {
        val decoder = polyBaseNamedSerializers[baseClass]?.get(serialName)
        if (decoder !is KSerializer<*>) {
            // With no named match, the base class's default decoder, if one is registered, gets
            // the name as given, even null; with none, the result is null.
            val p = polyBaseDefaultDecoders[baseClass] as? ((String?) -> DeserializationStrategy<*>?)
            val invoked = p?.invoke(serialName)
            return invoked
        }
        return decoder
    }
}
