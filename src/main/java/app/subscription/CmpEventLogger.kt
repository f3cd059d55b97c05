/*
 * On each consent-layer button event, writes one info line under the BOOT tag with the manager's
 * current vendor and purpose lists, enabled first and then disabled, whatever button fired.
 */
package app.subscription

import app.log.Logger2 as Logger
import app.system.AppContextHolder
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

// Logs the enabled and disabled vendors and purposes of the CMP
class CmpEventLogger : Function1<CmpButtonEvent, Unit> {
    override fun invoke(event: CmpButtonEvent) {
        // The manager is fetched from the application context once for each of the four lists.
        Logger.info("BOOT", "CMP info vendors:(" +
            CmpManager.getInstance(AppContextHolder.getApplicationContext()).getEnabledVendorList() +
            ")/(" + CmpManager.getInstance(AppContextHolder.getApplicationContext()).getDisabledVendors() +
            ") purposes:(" + CmpManager.getInstance(AppContextHolder.getApplicationContext()).getEnabledPurposeList() +
            ")/(" + CmpManager.getInstance(AppContextHolder.getApplicationContext()).getDisabledPurposes() + ")")
    }
}
