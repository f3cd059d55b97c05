/*
 * A CreationExtras copied from initialExtras when it is built, whose values can then be read and
 * set by key.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

internal class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    operator fun<T> get(key: Key<T>): T? {
        return map[key] as T?
    }

    operator fun<T> set(key: Key<T>, extra: T) {
        map[key] = extra
    }
}
