package app.ui

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Compresses request bodies and expands response bodies with gzip; the AES layer wraps the
 * compressed bytes.
 */
object ViewBindings {

    @JvmStatic
    fun encode(bytes: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }

    @JvmStatic
    fun decode(bytes: ByteArray): ByteArray {
        return GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }
    }

    @JvmStatic
    fun encodeBytes(bytes: ByteArray): ByteArray = encode(bytes)

    @JvmStatic
    fun decodeBytes(bytes: ByteArray): ByteArray = decode(bytes)
}
