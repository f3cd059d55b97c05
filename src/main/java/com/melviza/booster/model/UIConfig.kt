package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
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
