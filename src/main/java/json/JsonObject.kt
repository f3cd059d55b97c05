/*
 * A JSON object that acts as a read-only map of its entries, equal to any map with the same
 * entries, and prints itself as compact JSON.
 */
package json

import jsonformat.printQuoted
import kotlinx.serialization.Serializable

@Serializable(with = JsonObjectSerializer::class)
class JsonObject(val content: Map<String, JsonElement>) : JsonElement(), Map<String, JsonElement> by content {

	/**
	 * Equality is decided by the content map, so a plain Map with the same entries also counts as
	 * equal.
	 */
	override fun equals(other: Any?): Boolean = content == other

	override fun hashCode(): Int = content.hashCode()

	/**
	 * Keys are written through printQuoted, and values are written through their own toString,
	 * with commas and no spaces between entries.
	 */
	override fun toString(): String =
		content.entries
			.joinToString(",", "{", "}") { (k, v) ->
				buildString {
					printQuoted(k)
					append(':')
					append(v)
				}
			}

}
