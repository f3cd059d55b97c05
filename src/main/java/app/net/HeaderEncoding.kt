/*
 * Base64-encodes a string from its UTF-8 bytes, without line breaks, when any character fails the
 * given filter. The string comes back unchanged if every character passes or if encoding throws;
 * headerValueFilter passes tab and the characters from space to tilde.
 */
package app.net

import android.util.Base64

/**
 * 过滤器：只允许水平制表符和可打印 ASCII 字符
 */
val headerValueFilter: (Char) -> Boolean = { c ->
    c == '\t' || c in ' '..'~' // HTAB 或可打印 ASCII
}

/**
 * 通用小工具：含有不符合过滤器的字符时用 Base64（标准，NO_WRAP）编码
 * 注意：Base64 后体积约变为 4/3。
 */
internal fun String.base64EncodeIfInvalid(filter: (Char) -> Boolean): String {
    if (any { !filter(it) }) {
        try {
            return Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)!!
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    return this
}
