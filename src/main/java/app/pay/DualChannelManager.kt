package app.pay

/**
 * Remembers whether the Play product the server named offers a free trial, as last checked.
 */
object DualChannelManager : (Boolean) -> Unit {
    @Volatile
    private var enabled = false

    override fun invoke(hasFreeTrial: Boolean) {
        enabled = hasFreeTrial
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
