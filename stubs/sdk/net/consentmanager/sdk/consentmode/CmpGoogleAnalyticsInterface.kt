package net.consentmanager.sdk.consentmode

/** Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves. Receives the consent mode values for Google Analytics when consent changes. */
interface CmpGoogleAnalyticsInterface {
    fun updateGoogleConsent(consentMap: Map<*, *>)
}
