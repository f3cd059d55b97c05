package app.serialization.polymorphic

import com.sybetro.utils.decodeDomainName
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil

/**
 * Reads and writes domain names in the DNS wire format: a length byte before each label and a
 * zero byte at the end.
 */
class DnsNameCodec {
    companion object {
        private const val ROOT = "."

        /**
         * Reads a name at the buffer's reader index, following compression pointers, and returns
         * it with a trailing dot ("." for the root).
         */
        @JvmStatic
        fun readName(buf: ByteBuf): String = decodeDomainName(buf)

        /**
         * Writes the name uncompressed. The root name "." is a single zero byte; an empty label,
         * as after a trailing dot, ends the name.
         */
        @JvmStatic
        fun writeName(name: String, buf: ByteBuf) {
            if (name == ROOT) {
                buf.writeByte(0)
                return
            }
            for (label in name.split('.')) {
                if (label.isEmpty()) {
                    break
                }
                buf.writeByte(label.length)
                ByteBufUtil.writeAscii(buf, label)
            }
            buf.writeByte(0)
        }
    }
}
