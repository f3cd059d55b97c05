package net.consentmanager.sdk.common

/**
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * The kinds of error the consent layer reports.
 */
sealed class CmpError {
    object NetworkError : CmpError()
    object ConsentLayerError : CmpError()

    override fun toString(): String = javaClass.simpleName
}
