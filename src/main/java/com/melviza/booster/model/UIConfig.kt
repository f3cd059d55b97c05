package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.boost.ui2.AppSessionStore
import app.boost.ui2.MainlandRestriction
import java.util.concurrent.TimeUnit
import store.ViewBindings
import validation.Validatable

data class UIConfig(
    @Expose
    @SerializedName("type")
    @UIConfigType var type: Int = UIConfigType.FORCE_SUBS_VIP,

    @Expose
    @SerializedName("discord")
    var discord: String = "",

    @Expose
    @SerializedName("telegram")
    var telegram: String = "",

    @Expose
    @SerializedName("trial_time")
    var trialTime: Long = 0L
) : Validatable {

    /**
     * Never rejects: it repairs fields in place and always returns true.
     */
    override fun isValid(): Boolean {
        // Relies on ADS and UNIVERSAL_PAY being the lowest and highest codes.
        if (type < UIConfigType.ADS || type > UIConfigType.UNIVERSAL_PAY) {
            type = UIConfigType.FORCE_SUBS_VIP
        }
        // Links are kept only as a pair.
        if (discord.isEmpty() || telegram.isEmpty()) {
            discord = ""
            telegram = ""
        }
        return true
    }

    override fun toString(): String {
        return "UIConfig(type=$type, discord=$discord, telegram=$telegram, trialTime=$trialTime)"
    }
}

/**
 * The UI config of the stored config response; a missing config gives the defaults.
 */
private fun currentUIConfig(): UIConfig {
    AppSessionStore.loadConfig()
    return AppSessionStore.config?.uiConfig ?: UIConfig()
}

fun isForceVip(): Boolean {
    val type = currentUIConfig().type
    return type == UIConfigType.FORCE_NON_SUBS_VIP || type == UIConfigType.FORCE_SUBS_VIP
}

fun isForceSubsVip(): Boolean = currentUIConfig().type == UIConfigType.FORCE_SUBS_VIP

fun isExternalPayConfig(): Boolean = currentUIConfig().type == UIConfigType.RUSSIA_EXTERNAL_PAY

fun isUniversalPayConfig(): Boolean = currentUIConfig().type == UIConfigType.UNIVERSAL_PAY

/**
 * Universal pay for a user whose region is Russia (case ignored).
 */
fun isRussianUniversalPayConfig(): Boolean =
    isUniversalPayConfig() && "RU".equals(MainlandRestriction.countryCode, true)

/**
 * Universal pay outside Russia: the order is paid on a web page off the app.
 */
fun isOffsitePayConfig(): Boolean = isUniversalPayConfig() && !isRussianUniversalPayConfig()

/**
 * Universal pay on a device without the Play Store, as with a build from a third-party store.
 */
fun isApkPureUniversalPayConfig(): Boolean = isUniversalPayConfig() && !ViewBindings.isAppStoreAvailable()

/**
 * Redeem codes are offered unless the VIP is sold through external or universal pay.
 */
fun isRedeemConfig(): Boolean = !isExternalPayConfig() && !isUniversalPayConfig()

/**
 * The audit UI of the subscription products, switched on by the config.
 */
fun isAuditConfig(): Boolean {
    AppSessionStore.loadConfig()
    return AppSessionStore.config?.subsProductAuditUI == true
}

/**
 * The gift length of the UI config in whole days; trial_time is in milliseconds.
 */
fun trialDays(): Long = TimeUnit.MILLISECONDS.toDays(currentUIConfig().trialTime)

/**
 * The community links (Telegram and Discord) are shown when the UI config gives them; isValid keeps
 * them only as a pair.
 */
fun showMedia(): Boolean {
    val config = currentUIConfig()
    return config.telegram.isNotEmpty() && config.discord.isNotEmpty()
}
