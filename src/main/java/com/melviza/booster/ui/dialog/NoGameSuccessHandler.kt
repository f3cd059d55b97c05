/*
 * When invoked, dismisses the loading dialog and shows the success toast; the response string is
 * not used.
 */
package com.melviza.booster.ui.dialog

import com.melviza.booster.R
import dialog.LoadingDialog
import app.boost.ui2.ToastUtils

class NoGameSuccessHandler(
    private val dialog: LoadingDialog
) : (String) -> Unit {

    override fun invoke(response: String) {
        dialog.dismiss()
        ToastUtils.showToast(R.string.post_no_game_success)
    }
}
