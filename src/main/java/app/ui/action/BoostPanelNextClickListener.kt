package app.ui.action

import appevents.continueBoostAfterDialog
import com.melviza.booster.ui.fragment.BoostPanelFragment

/**
 * Next of the general dialog shown before a boost on the panel: the start step goes on past the
 * dialog. When the dialog can't be fetched it goes on the same way.
 */
class BoostPanelNextClickListener(val fragment: BoostPanelFragment) {
    fun onNext() {
        fragment.continueBoostAfterDialog()
    }

    fun onError() {
        onNext()
    }
}
