/*
 * Builds the daily preferences key for the guide's display count and finds a subscription price
 * index by recommended spec.
 */
package app.net2

import com.melviza.booster.model.pay.SubsItemPrice
import java.util.Calendar

fun getDailyDisplayKey(): String {
    val calendar = Calendar.getInstance()
    // Year digits followed by the unpadded day of year, so each new local day yields a fresh key
    // and the count starts over.
    val dateStr = "${calendar.get(Calendar.YEAR)}${calendar.get(Calendar.DAY_OF_YEAR)}"
    return "pref_key_purchase_cancel_guide_daily_display_count_" + dateStr
}

// Returns -1 when no matching price exists, null for an unsupported type.
fun List<SubsItemPrice>.findPriceIndex(recommendedSpec: Int?): Int? {
    // forEach is inline, so each return exits findPriceIndex at the first match.
    var index: Int
    // With periodType 0 prices of periodCnt 1, 3 and 12 in that order, spec 4 gives 1, spec 5
    // gives 2 and spec 2 gives -1.
    when (recommendedSpec) {
        2 -> {
            index = 0
            forEach { price ->
                if (price.periodType == 1 && price.periodCnt >= 1) {
                    return index
                }
                index++
            }
            return -1
        }
        3 -> {
            index = 0
            forEach { price ->
                if (price.periodType == 0 && price.periodCnt == 1) {
                    return index
                }
                ++index
            }
            return -1
        }
        4 -> {
            index = 0
            forEach { price ->
                if (price.periodType == 0 && price.periodCnt == 3) {
                    return index
                }
                ++index
            }
            return -1
        }
        5 -> {
            index = 0
            forEach { price ->
                if (price.periodType == 0 && price.periodCnt >= 12) {
                    return index
                }
                ++index
            }
            return -1
        }
    }
    return null
}
