/*
 * Int UI config codes 0 to 4; UIConfig.isValid resets any code outside ADS to UNIVERSAL_PAY to
 * FORCE_SUBS_VIP.
 */
package com.melviza.booster.model

@Retention(AnnotationRetention.RUNTIME)
annotation class UIConfigType {
    companion object {
        const val ADS = 0
        const val FORCE_NON_SUBS_VIP = 1
        const val FORCE_SUBS_VIP = 2
        const val RUSSIA_EXTERNAL_PAY = 3
        const val UNIVERSAL_PAY = 4
    }
}
