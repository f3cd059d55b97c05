package app.cmp.bridge

import net.consentmanager.sdk.common.CmpError

/** Default error handler used when the caller did not supply one. */
class NoOpErrorHandler : (CmpError, String) -> Unit {
    override fun invoke(type: CmpError, message: String) {
        // Intentionally empty — callers who care about errors pass their own handler.
    }

    companion object {
        /**
         * Exposes one shared stateless instance to Java as a plain static field.
         */
        @JvmField
        val INSTANCE = NoOpErrorHandler()
    }
}
