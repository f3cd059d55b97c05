/*
 * Data for one BoostAuthListItem row. labelResId, getAuthButtonType and getButtonText are
 * functions evaluated on each refresh, so their results can change without replacing the model. A
 * value of -1 marks an absent resource.
 */
package com.melviza.booster.model

import android.view.View

import androidx.annotation.StringRes

import listener.ViewClickListener

data class BoostAuthModel(
        val boostAuthName: BoostAuthName,
        val labelResId: () -> Int,
        @StringRes val hintResId: Int,
        var visible: Boolean,
        var showHorizontalDivider: Boolean,
        val getAuthButtonType: () -> BoostAuthButtonType,
        val getButtonText: (View) -> String,
        val buttonClickListener: ViewClickListener,
        val labelResString: String? = null,
        val labelDrawableEndResId: Int = -1,
        val hintIconOnClickListener: View.OnClickListener? = null
)
