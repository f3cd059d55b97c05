package com.melviza.booster.model

import androidx.annotation.StringRes
import com.melviza.booster.R

/**
 * The result of a redeem request. The server sends the ordinal as RedeemResponse.result, so the
 * order of the entries is the protocol. A resource id of 0 means the dialog shows no such text.
 */
enum class RedeemResult(@StringRes val titleResId: Int, @StringRes val descResId: Int) {
    SUCCESS(R.string.redeem_success_title, R.string.redeem_success_desc),
    TRANSFER_CONFIRM(R.string.redeem_transfer_confirm_title, R.string.redeem_transfer_confirm_desc),
    VIP_CONFLICT(R.string.redeem_vip_conflict_title, R.string.redeem_vip_conflict_desc),
    OTHER(R.string.redeem_failed_error_title, 0);

    companion object {
        /**
         * Null for a code that names no entry.
         */
        @JvmStatic
        fun fromInt(value: Int): RedeemResult? = entries.getOrNull(value)
    }
}
