/*
 * Parses a dotted IPv4 address and netmask into 32-bit Ints and answers whether another dotted
 * address shares the network. The constructor throws NumberFormatException for anything other than
 * four octets in the range 0 to 255, or for a mask whose set bits are not contiguous from the top.
 * Route catches that exception and treats the route as not matching.
 */
package com.sybetro.model

class Subnet constructor(
        private val symbolicIP: String,
        private val netmask: String) {
    private var mBaseIPNumeric: Int = 0
    private var mNetmaskNumeric: Int = 0

    init {
        var parts = symbolicIP.split(".")
        if (parts.size != 4) {
            throw NumberFormatException("Invalid IP address: ${this.symbolicIP}, ${parts.size}")
        } else {
            this.mBaseIPNumeric = 0
            var shift = 24

            var num: Int
            for (part in parts) {
                num = part.toInt()
                // Masking with 255 leaves only values 0 to 255 unchanged, so an octet such as 300
                // or -1 is rejected.
                if (num != num and 255) {
                    throw NumberFormatException("Invalid IP address: ${this.symbolicIP}")
                }

                // Each octet takes its own 8 bits, so adding never carries between octets.
                this.mBaseIPNumeric += num shl shift
                shift -= 8
            }

            parts = this.netmask.split(".")
            if (parts.size != 4) {
                throw NumberFormatException("Invalid netmask address: ${this.netmask}")
            } else {
                this.mNetmaskNumeric = 0
                shift = 24
                var maskBitSeen = false

                for (index in parts.indices) {
                    num = parts[index].toInt()
                    if (num != num and 255) {
                        throw NumberFormatException("Invalid netmask address: ${this.netmask}")
                    }
                    this.mNetmaskNumeric += num shl shift
                    shift -= 8
                }

                // Walk the mask from the lowest bit up: once a set bit is seen, every higher bit must be set too
                shift = 1
                for (bit in 0 until 32) {
                    if (mNetmaskNumeric and shift != 0) {
                        maskBitSeen = true
                    } else if (maskBitSeen) {
                        throw NumberFormatException("Invalid netmask: ${this.netmask} (bit ${bit + 1})")
                    }
                    shift = shift shl 1
                }

            }
        }
    }

    /**
     * Packs ip the same way as the constructor. A wrong part count or an octet outside 0 to 255
     * returns false instead of throwing.
     */
    fun isInNet(ip: String): Boolean {
        val parts = ip.split(".")
        if (parts.size != 4) {
            return false
        } else {
            var dest = 0
            var shift = 24

            for (i in parts.indices) {
                val x = parts[i].toInt()
                if (x != x and 255) {
                    return false
                }

                dest += x shl shift
                shift -= 8
            }

            return this.mBaseIPNumeric and this.mNetmaskNumeric == dest and this.mNetmaskNumeric
        }
    }

    override fun toString(): String {
        return "symbolicIP: ${this.symbolicIP}, netMask: ${this.netmask}"
    }
}
