/*
 * Launches a payment Intent and reports whether the launched screen returned RESULT_OK.
 */
package com.melviza.booster.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

class PayResultContract : ResultContract() {
    override fun createIntent(context: Context, input: Any): Intent {
        // The input must already be an Intent, or the cast throws.
        return input as Intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        // Result data is ignored, so a cancel or any other code gives false.
        return resultCode == Activity.RESULT_OK
    }
}
