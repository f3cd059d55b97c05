package net.consentmanager.sdk.common.callbacks

/** Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves. Asked before a link in the consent layer opens; true means the app handled it. */
fun interface CmpOnClickLinkCallback {
    fun onClickLink(url: String): Boolean
}
