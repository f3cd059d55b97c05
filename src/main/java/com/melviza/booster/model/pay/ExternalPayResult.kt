/*
 * Defines the result codes and Intent/Bundle extras that carry an external payment's outcome.
 * newBundleExtras packs the pay URL and outer order id, and newResult copies the starting
 * activity's extras into the result Intent, so one result Intent answers getResult, getPayUrl and
 * getOuterOrderId.
 */
package com.melviza.booster.model.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class ExternalPayResult {

    companion object {

        const val SUCCESS = 0
        const val FAIL = 1
        const val CANCEL = 2

        const val REQUEST_CODE = 487

        private const val EXTRA_RESULT = "extra_result"

        private const val EXTRA_PAY_URL = "extra_pay_url"

        private const val EXTRA_OUTER_ORDER_ID = "extra_ooid"


        /**
         * A null Intent or a missing result extra both count as FAIL.
         */
        fun getResult(intent: Intent?): Int = intent?.getIntExtra(EXTRA_RESULT, FAIL) ?: FAIL

        fun getPayUrl(intent: Intent?): String? = intent?.getStringExtra(EXTRA_PAY_URL)

        fun getOuterOrderId(intent: Intent?): String? = intent?.getStringExtra(EXTRA_OUTER_ORDER_ID)

        fun newResult(activity: Activity, result: Int): Intent {
            return Intent().apply {
                putExtra(EXTRA_RESULT, result)
                // The activity's own extras are copied here so the pay URL and outer order id come
                // back with the result.
                activity.intent.extras?.also { putExtras(it) }
            }
        }


        fun newBundleExtras(info: ExternalPayOrderCreateInfo?): Bundle {
            return Bundle().apply {
                // A null info gives an empty Bundle.
                info?.also {
                    putString(EXTRA_PAY_URL, it.payUrl)
                    putString(EXTRA_OUTER_ORDER_ID, it.outerOrderId)
                }
            }
        }

    }

}
