/*
 * Builds a framed byte packet: one version byte, four bytes of command, four bytes of body length,
 * then the encrypted body, with "ip:port" passed to the cipher.
 */
package com.sybetro.model

import com.sybetro.utils.AESHelper
import java.nio.charset.StandardCharsets

internal class ProxyPacket(
    private val ip: String,
    private val port: Int,
    private val mCommand: Int,
    private val mBody: String
) {
    fun getPacketBytes(): ByteArray {
        var version = VERSION_2
        // Version 2 is used when the GCM call returns bytes. If it returns null, the older encrypt
        // call is used instead, the first byte becomes 1, and a null result from that call makes
        // !! throw.
        val cipherBody: ByteArray =
            AESHelper.encryptAes128GcmNoPadding(mBody.toByteArray(StandardCharsets.UTF_8), 16, "$ip:$port")
                ?: run {
                    // fall back to the older cipher and mark the packet as version 1
                    version = VERSION
                    AESHelper.encrypt(mBody, "$ip:$port")!!
                }
        val versionByte: ByteArray = byteArrayOf(version)
        val commandArray = ByteArray(4)
        int2bytes(mCommand, commandArray)
        val bodyLengthArray = ByteArray(4)
        int2bytes(cipherBody.size, bodyLengthArray)
        // The length field counts the encrypted bytes, not the UTF-8 size of mBody.
        return versionByte + commandArray + bodyLengthArray + cipherBody
    }

    companion object {
        const val VERSION: Byte = 0x01
        const val VERSION_2: Byte = 0x02
    }
}
