/*
 * Builds a serializer from the serializers of a type's arguments; one variant always yields null
 * and the other always throws, so callers must read null as no serializer.
 */
package app.serialization

import kotlinx.serialization.KSerializer

public abstract class SerializerFactory {
    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    public class NullSerializerFactory : SerializerFactory() {


        // Any two instances are equal.
        override fun equals(other: Any?): Boolean {
            return other is NullSerializerFactory
        }

        override fun createSerializer(
            typeArgumentsSerializers: List<KSerializer<*>>,
        ): KSerializer<*>? {
            return null
        }

        // Hashing is not supported.
        override fun hashCode(): Int {
            throw NullPointerException()
        }
    }

    public class ThrowingSerializerFactory : SerializerFactory() {
        override fun createSerializer(
            typeArgumentsSerializers: List<KSerializer<*>>,
        ): KSerializer<*> {
            // Never returns, so no value of the non-null return type is ever produced.
            throw NullPointerException()
        }
    }
}
