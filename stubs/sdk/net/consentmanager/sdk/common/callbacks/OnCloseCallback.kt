package net.consentmanager.sdk.common.callbacks

/** Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves. */
fun interface OnCloseCallback {
    fun onConsentLayerClosed()
}
