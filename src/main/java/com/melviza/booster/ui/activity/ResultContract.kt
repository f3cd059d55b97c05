/*
 * Activity result contract that launches a caller-built intent unchanged and reports only whether
 * the activity finished with RESULT_OK.
 */
package com.melviza.booster.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal class ResultContract : ActivityResultContract<Intent, Boolean>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Canceled or custom result codes give false, and any returned data intent is ignored.
        return resultCode == Activity.RESULT_OK
    }
}
