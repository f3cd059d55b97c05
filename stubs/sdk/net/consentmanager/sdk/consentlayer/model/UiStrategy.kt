package net.consentmanager.sdk.consentlayer.model

/** Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves. How the consent layer is shown. */
enum class UiStrategy {
    DIALOG,
    FRAGMENT
}
