/*
 * Pairs a sent probe with a delay that can be set later.
 */
package mimezo

data class ResultHolder(val sendData: SendData, var delay: Long)
