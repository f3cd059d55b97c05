/*
 * Encodes and decodes JsonObject as a map from String keys to JSON elements. The encoder or
 * decoder is first passed to a verify call, and the work is then done by the library map
 * serializer. The nested descriptor copies most map traits from that serializer but reports its
 * own serial name.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JsonObjectSerializer : KSerializer<JsonObject> {

	/**
	 * The descriptor takes its kind from the map serializer, so formats treat this type as a map.
	 */
	override val descriptor = JsonObjectDescriptor

	override fun serialize(encoder: Encoder, value: JsonObject) {
		verifyEncoder(encoder)
		MapSerializer(String.serializer(), JsonElementSerializer)
			.serialize(encoder, value)
	}

	override fun deserialize(decoder: Decoder): JsonObject {
		verifyDecoder(decoder)
		// Decoded entries are wrapped in a new JsonObject.
		return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
	}

	object JsonObjectDescriptor : SerialDescriptor {
		private val delegate =
			MapSerializer(String.serializer(), JsonElementSerializer).descriptor

		/**
		 * The fixed serial name sets this type apart from a plain map of the same shape.
		 */
		override val serialName = "kotlinx.serialization.json.JsonObject"

		/**
		 * A map descriptor has two element slots, key and value.
		 */
		override val elementsCount = 2
		override val kind by delegate::kind
		override val isNullable get() = delegate.isNullable
		override val isInline get() = delegate.isInline
		override val annotations by delegate::annotations

		/**
		 * Element names are just the index written as text, so 0 gives "0".
		 */
		override fun getElementName(index: Int) = index.toString()
		override fun getElementIndex(name: String) = delegate.getElementIndex(name)
		override fun getElementAnnotations(index: Int) = delegate.getElementAnnotations(index)
		override fun getElementDescriptor(index: Int) = delegate.getElementDescriptor(index)
		override fun isElementOptional(index: Int) = delegate.isElementOptional(index)
	}

}
