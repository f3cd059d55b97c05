/*
 * Probe settings handed to ProbeChannel subclasses; roundCount alone is a var and can change after
 * construction.
 */
package mimezo

import app.network.NetworkType

data class PingConfig constructor(
    val isSerial: Boolean,
    val requireProtect: Boolean,
    val timeout: Int,
    var roundCount: Int,
    val roundInterval: Long,
    val taskInterval: Long,
    val groupGapThreshold: Int = 0,
    val groupGapSleepTime: Long = 0,
    val packetPrefix: String = "",
    val networkType: NetworkType = NetworkType.DEFAULT,
    val dispatchQuickly: Boolean = false
)
