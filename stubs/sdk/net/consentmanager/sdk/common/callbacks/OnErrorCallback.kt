package net.consentmanager.sdk.common.callbacks

import net.consentmanager.sdk.common.CmpError

/** Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves. */
fun interface OnErrorCallback {
    fun onErrorOccurred(type: CmpError, message: String)
}
