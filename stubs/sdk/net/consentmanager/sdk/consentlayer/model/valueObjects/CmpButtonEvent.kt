package net.consentmanager.sdk.consentlayer.model.valueObjects

/**
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * The button the user left the consent layer with.
 */
enum class CmpButtonEvent {
    AcceptAll,
    RejectAll,
    Save,
    Close,
    Unknown
}
