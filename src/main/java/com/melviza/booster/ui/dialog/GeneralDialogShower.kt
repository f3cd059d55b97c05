package com.melviza.booster.ui.dialog

import android.content.Context
import com.melviza.booster.model.response.GeneralDialogResponse

/**
 * Opens the server-described dialog for a fetched response; handed to the loading dialog so it
 * runs once the loader has been shown long enough.
 */
class GeneralDialogShower(
    private val context: Context,
    private val response: GeneralDialogResponse
) : () -> Unit {
    override fun invoke() {
        GbGeneralDialog.Launcher.start(context, response)
    }
}
