/*
 * Toggles the annual offer page between its loading spinner and its close button each time the
 * observed loading flag changes.
 */
package com.melviza.booster.ui.activity

import android.view.View
import app.subscription.AnnualOfferPage

internal class AnnualOfferObserver(private val page: AnnualOfferPage) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        page.binding.annualOfferLoading.visibility = if (loading) View.VISIBLE else View.GONE
        page.binding.annualOfferClose.visibility = if (loading) View.GONE else View.VISIBLE
    }
}
