/*
 * Tells BoostAuthListItem how to show an item's action. Its refreshUI handles only CLICK_BUTTON
 * and PLAIN_TEXT.
 */
package com.melviza.booster.model

enum class BoostAuthButtonType {
    CLICK_BUTTON,
    CLICK_BUTTON_DISABLE,
    PLAIN_TEXT
}
