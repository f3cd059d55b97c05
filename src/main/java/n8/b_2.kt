/*
 * Byte-array helpers: a compares byteCount bytes of two arrays from given offsets, and b throws
 * when the range does not fit in size.
 */
package n8

object b_2 {
    @JvmStatic
    fun a(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
        for (i in 0 until byteCount) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false
            }
        }

        return true
    }

    @JvmStatic
    fun b(size: Long, offset: Long, byteCount: Long) {
        // The infix or binds tighter than <, so a negative offset or byteCount makes the combined
        // value negative.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
