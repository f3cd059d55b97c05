/*
 * Serializer for open polymorphic values of a given base class. Its descriptor has two elements, a
 * string type tag and a contextual value element. The value element's name embeds the base class's
 * simple name. The whole descriptor is wrapped in a context descriptor that carries the base
 * class.
 */
package app.serialization.polymorphic

import app.serialization.descriptors.ContextDescriptor
import app.serialization.descriptors.PolymorphicKind
import app.serialization.descriptors.SerialDescriptor
import app.serialization.descriptors.SerialKind
import app.serialization.descriptors.buildSerialDescriptor
import app.serialization.internal.BasePolymorphicSerializer
import app.serialization.internal.StringSerializer
import kotlin.reflect.KClass

internal class PolymorphicSerializer<T : Any>(private val baseClass: KClass<T>) : BasePolymorphicSerializer<T>() {
    override fun getBaseClass(): KClass<T> = baseClass

    private val annotations: List<Annotation> = emptyList()

    /**
     * In PUBLICATION mode, concurrent first reads may each build a descriptor, but every caller
     * gets the first value stored.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ContextDescriptor(
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                arrayOf<SerialDescriptor>()
            ) {
                element("type", StringSerializer.descriptor)
                // For a base class Shape the element is named
                // kotlinx.serialization.Polymorphic<Shape>; a class without a simple name puts
                // null in the brackets.
                element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + this@PolymorphicSerializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                        arrayOf<SerialDescriptor>()
                    ) {}
                )
                // The list is always empty, so the descriptor carries no annotations.
                annotations = this@PolymorphicSerializer.annotations
            },
            baseClass
        )
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
