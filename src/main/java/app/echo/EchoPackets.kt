package app.echo

import java.nio.ByteBuffer

/**
 * Writes this value into the first four bytes of buf, most significant byte first.
 */
fun Int.toByteArray(buf: ByteArray) {
    buf[0] = (this ushr 24).toByte()
    buf[1] = (this ushr 16).toByte()
    buf[2] = (this ushr 8).toByte()
    buf[3] = this.toByte()
}

/**
 * The internet checksum (RFC 1071) of the bytes written so far: the one's complement of the
 * one's-complement sum of the 16-bit words, an odd last byte padded with zero.
 */
fun ByteBuffer.calChecksum(): Int {
    val data = array()
    val length = position()
    var sum = 0
    var i = arrayOffset()
    val end = arrayOffset() + length
    while (i + 1 < end) {
        sum += ((data[i].toInt() and 0xff) shl 8) or (data[i + 1].toInt() and 0xff)
        i += 2
    }
    if (i < end) {
        sum += (data[i].toInt() and 0xff) shl 8
    }
    while (sum ushr 16 != 0) {
        sum = (sum and 0xffff) + (sum ushr 16)
    }
    return sum.inv() and 0xffff
}
