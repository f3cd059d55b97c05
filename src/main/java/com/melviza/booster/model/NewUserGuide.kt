/*
 * Pairs a guide screen's title and content string resources with a drawable.
 */
package com.melviza.booster.model

import androidx.annotation.StringRes

data class NewUserGuide(@StringRes val title: Int, @StringRes val content: Int, val drawable: Int)
