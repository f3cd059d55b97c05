package holder

/**
 * A mutable slot shared between the code that creates a listener or coroutine and the listener
 * itself, e.g. a file picked later that a click then sends.
 */
class ContextHolder<T>() {
    @JvmField
    var value: T? = null

    constructor(value: T) : this() {
        this.value = value
    }
}
