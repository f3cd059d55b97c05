package com.melviza.booster.ui.widget

private const val TAG = "SelectServerGroupView"

/**
 * Public, unlike the file-private TAG, so other files can use it.
 */
const val DEFAULT_GAME_REGION = "Other Regions"
