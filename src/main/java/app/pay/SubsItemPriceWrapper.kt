/*
 * Pairs one subscription price with its mutable selected flag.
 */
package app.pay

import com.melviza.booster.model.pay.SubsItemPrice

data class SubsItemPriceWrapper(val subsItemPrice: SubsItemPrice, var selected: Boolean)
