package net.consentmanager.sdk.common.callbacks

import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

/** Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves. */
fun interface OnButtonClickedCallback {
    fun onButtonClicked(event: CmpButtonEvent)
}
