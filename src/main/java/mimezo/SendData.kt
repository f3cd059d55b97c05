/*
 * Record of one sent probe; SendDataCache sets its key and sendTime.
 */
package mimezo

data class SendData(
    val task: SpeedTestTask2,
    val key: Int,
    val round: Int,
    val sendTime: Long,
    val multiTunnel: Boolean
)
