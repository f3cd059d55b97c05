package app.cmp.bridge

import app.log.Logger2
import app.system.AppContextHolder
import net.consentmanager.sdk.CmpManager

/**
 * Runs when the consent layer is not opened: the consent already given stays in force, and its
 * vendors and purposes are logged.
 */
class CmpNotOpenedCallback : () -> Unit {
    override fun invoke() {
        val manager = CmpManager.getInstance(AppContextHolder.getContext())
        Logger2.log("BOOT", "CMP not opened, vendors:(${manager.enabledVendorList}) purposes:(${manager.enabledPurposeList})")
    }

    companion object {
        @JvmField
        val INSTANCE = CmpNotOpenedCallback()
    }
}
