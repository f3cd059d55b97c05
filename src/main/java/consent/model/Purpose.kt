/*
 * Serializable wrapper around one string id, stored under a fixed serial name and printed as
 * Purpose(id='…').
 */
package consent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.consentmanager.sdk.consentlayer.model.valueObjects.Purpose")
class Purpose(
    val id: String
) {
    override fun toString(): String {
        return "Purpose(id='$id')"
    }
}
