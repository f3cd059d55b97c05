package com.melviza.booster.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

class IntentResultContract : f.a_2<Intent, Boolean>() {
    override fun a(context: Context, input: Intent): Intent {
        return input
    }

    override fun c(resultCode: Int, intent: Intent?): Boolean {
        // Any result other than RESULT_OK, including cancellation, maps to false.
        return resultCode == Activity.RESULT_OK
    }
}
