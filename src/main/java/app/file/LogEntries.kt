/*
 * Factory helpers that wrap vararg pairs into keyed or typed log entries.
 */
package app.file

fun createKeyedEntry(key: String, vararg pairs: Pair<String, Any?>): KeyedLogEntry =
    KeyedLogEntry(key, pairs)

fun createTypedEntry(type: String, vararg pairs: Pair<String, Any?>): TypedLogEntry =
    TypedLogEntry(type, pairs)
