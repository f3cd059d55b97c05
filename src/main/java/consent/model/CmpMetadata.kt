/*
 * Serializable name, value and type record under a fixed serial name; every field is nullable.
 */
package consent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("net.consentmanager.sdk.consentlayer.model.valueObjects.CmpMetadata")
class CmpMetadata(
    val name: String? = "",
    val value: String? = "",
    val type: String? = "string"
)
