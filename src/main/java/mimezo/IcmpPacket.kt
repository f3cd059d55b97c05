/*
 * Builds IPv4 ICMP echo request packets for ProbeChannel. The socket domain and header length it
 * reports tell the channel how to open its socket and size packets. wrapPayload puts an 8-byte
 * header (type 8, code 0, checksum, fixed id 3515, sequence) in front of each payload. It sums the
 * whole packet while the checksum field is still zero, then writes the result into that field.
 * Each call reads and then advances the shared sequence counter.
 */
package mimezo

import android.system.OsConstants
import java.nio.ByteBuffer

class IcmpPacket(pid: Int, config: PingConfig) : ProbeChannel(pid, config) {

    companion object {

        private const val ICMP_HEADER_LENGTH = 8

        const val TYPE_ECHO_REQUEST: Int = 8

    }

    /**
     * Going past 32767 wraps to -32768, but putShort writes 0x8000, so the number on the wire
     * keeps counting up to 65535.
     */
    var sequence: Short = 0

    override fun getSocketDomain(): Int {
        return OsConstants.AF_INET
    }

    override fun getHeaderLength(): Int {
        return ICMP_HEADER_LENGTH
    }


    override fun wrapPayload(payload: ByteArray): ByteArray {
        val seq = sequence

        val pPrefixLen = 0

        val packetLen = pPrefixLen + ICMP_HEADER_LENGTH + payload.size

        val byteArray = ByteArray(packetLen)

        val buffer = ByteBuffer.wrap(byteArray)
        // 设置类型
        buffer.put(TYPE_ECHO_REQUEST.toByte())
        // 设置code
        buffer.put(0.toByte())
        // 移动position
        val checkSumPosition = buffer.position()
        // The two skipped bytes stay zero, so the checksum sum below counts them as zero.
        buffer.position(buffer.position() + 2)
        // 设置id
        buffer.putShort(3515.toShort())

        buffer.putShort(seq.toShort())

        buffer.put(payload)

        // Folded 16-bit sum: bytes at even indices count as the high byte, odd ones as the low byte
        var checksum = 0

        // Example: header bytes 0x08,0x00 add 0x0800.
        byteArray.forEachIndexed { i, it ->
            if (i and 0x01 == 0) {
                checksum += ((it.toInt() and 0xFF) shl 8)
                // Folding carries back in, e.g. 0x1FFFE becomes 0x1 + 0xFFFE = 0xFFFF.
                checksum = (checksum shr 16) + (checksum and 0xFFFF)
            }
        }

        var i = 1
        while (i < packetLen) {
            checksum += (byteArray[i].toInt() and 0xFF)
            checksum = (checksum shr 16) + (checksum and 0xFFFF)
            i += 2
        }
        // 设置校验
        buffer.putShort(
            checkSumPosition,
            ((checksum and 0xFFFF) + (checksum shr 16) xor 0xFFFF).toShort()
        )

        buffer.flip()

        sequence = (sequence + 1).toShort()
        return byteArray
    }

}
