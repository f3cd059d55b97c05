/*
 * Formats a subscription price as its toString text; the companion keeps one shared instance for
 * reuse.
 */
package app.subscription

import com.melviza.booster.model.pay.SubsItemPrice
import kotlin.jvm.functions.Function1

class SubsPriceFormatter : Function1<SubsItemPrice, Any> {
    override fun invoke(p1: SubsItemPrice): Any {
        return p1.toString()
    }

    companion object {
        val PRICE_FORMATTER = SubsPriceFormatter()
    }

}
