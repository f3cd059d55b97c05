/*
 * Button-event callback for the consent manager SDK. It logs the enabled and disabled vendor and
 * purpose lists under the BOOT tag and ignores the event itself.
 */
package app.subscription

import app.log.Logger2
import app.system.AppContextHolder
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

object CmpInfoLogger: Function1<CmpButtonEvent, Unit> {
    override fun invoke(p1: CmpButtonEvent) {
        Logger2.log("BOOT","CMP info vendors:(${CmpManager.getInstance(AppContextHolder.getContext()).getEnabledVendorList()})/(${CmpManager.getInstance(AppContextHolder.getContext()).getDisabledVendors()}) purposes:(${CmpManager.getInstance(AppContextHolder.getContext()).getEnabledPurposeList()})/(${CmpManager.getInstance(AppContextHolder.getContext()).getDisabledPurposes()})")
    }
}
