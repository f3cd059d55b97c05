/*
 * Parses decimal strings into UInt or ULong, returning null instead of throwing on empty,
 * malformed or out-of-range input. Both functions accept one optional leading plus sign, then read
 * each character as a digit while guarding against overflow.
 */
@file:JvmName("z_2")

package kotlin.text

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
public fun String.a(): UInt? {
    checkRadix(10)
    val length = length
    if (length == 0) return null

    var index = 0

    val firstChar = this[index]
    // Any sign or other character below '0' is rejected unless it is a plus that is followed by
    // more characters.
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        index++
    }

    val limit = UInt.MAX_VALUE / 10u

    var result = 0u
    while (index < length) {
        val digit = Character.digit(this[index].code, 10)
        if (digit < 0 || result > limit)
            return null
        val beforeAdding = result * 10u
        result = beforeAdding + digit.toUInt()
        // Wrap-around shows as a smaller sum. For example, in "4294967296" nine digits reach
        // 429496729, which equals the limit, and then 4294967290 + 6 wraps to 0.
        if (result < beforeAdding)
            return null
        index++
    }
    return result
}

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
public fun String.b(): ULong? {
    checkRadix(10)
    val length = length
    if (length == 0) return null

    var index = 0

    val firstChar = this[index]
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        index++
    }

    val limit = ULong.MAX_VALUE / 10u

    var result = 0uL
    while (index < length) {
        val digit = Character.digit(this[index].code, 10)
        if (digit < 0 || result > limit)
            return null
        val beforeAdding = result * 10u
        result = beforeAdding + digit.toUInt()
        if (result < beforeAdding)
            return null
        index++
    }
    return result
}
