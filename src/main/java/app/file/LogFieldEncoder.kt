package app.file

import android.util.Base64
import okhttp3.Request

/*
 * Adds key/value pairs to a request builder, replacing a key or value by its Base64 form
 * when it contains characters outside the allowed range.
 */

// Keys may contain visible ASCII characters only
val printableFilter: (Char) -> Boolean = { char ->
    char in '!'..'~'
}

// Values may also contain spaces and tabs
val asciiWithTabFilter: (Char) -> Boolean = { char ->
    char == '\t' || char in ' '..'~'
}

fun Request.Builder.addEncodedField(key: String?, value: String?) {
    // A pair with a null key or value is dropped.
    if (key != null && value != null) {
        val encodedKey = encodeIfNeeded(key, printableFilter)
        val encodedValue = encodeIfNeeded(value, asciiWithTabFilter)
        addHeader(encodedKey, encodedValue)
    }
}

/**
 * Values passing the filter are returned as is; others become Base64 of their UTF-8 bytes without
 * line breaks, or stay unchanged if encoding throws.
 */
fun encodeIfNeeded(value: String, filter: (Char) -> Boolean): String {
    if (value.all(filter)) {
        return value
    }
    return runCatching {
        Base64.encodeToString(value.toByteArray(charset = Charsets.UTF_8), Base64.NO_WRAP)
    }.getOrElse { throwable ->
        throwable.printStackTrace()
        value
    }
}
