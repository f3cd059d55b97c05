package app.enums

/**
 * Returns an entries instance backed by the given [entries].
 */
internal fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> {
    // Wraps the array without copying, so later changes to it show through.
    return EnumEntriesList(entries)
}
