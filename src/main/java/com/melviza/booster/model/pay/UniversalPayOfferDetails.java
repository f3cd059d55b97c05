/*
 * Parses one universal-pay product and turns it into a SubsItemPrice. The conversion formats the
 * price and normalizes the duration into whole weeks or months. Days become weeks, years become
 * months, and weeks and months stay as they are. The result keeps a link back to this object.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import validation.Validatable;

import java.util.Locale;

import kotlin.Pair;

import app.boost.ui2.AppUtils2;

public class UniversalPayOfferDetails implements Validatable {
    @Expose
    @SerializedName("thirdparty_product_id")
    public String productId = "";

    @Expose
    @SerializedName("price")
    public long priceInCent = 0;

    @Expose
    @SerializedName("currency_symbol")
    public String currencySymbol = "";

    @Expose
    @SerializedName("price_unit")
    public String priceUnit = "";

    @Expose
    @SerializedName("duration_quantity")
    public int durationQuantity = 0;

    @Expose
    @SerializedName("duration_unit")
    public int durationUnit = UniversalPayDurationUnitType.MONTH;

    @Override
    public boolean isValid() {
        // The 0 to 3 bound covers exactly the DAY to YEAR unit codes, and a non-positive price or
        // quantity also rejects the product.
        return !TextUtils.isEmpty(productId) && priceInCent > 0 &&
                (durationQuantity > 0) && (durationUnit >= 0 && durationUnit <= 3);
    }

    public SubsItemPrice toSubsItemPrice() {
        StringBuilder priceStr = new StringBuilder();
        priceStr.append(currencySymbol);
        priceStr.append(String.format(Locale.getDefault(), "%.2f", (float) (priceInCent) / 100f));
        // A second price string is built by AppUtils2 from the same amount together with the price
        // unit.
        String priceStrWithFull = AppUtils2.formatPriceWithCode((float) (priceInCent) / 100f, priceUnit);
        // This local copy shadows the field, so the conversions below never change the parsed
        // quantity.
        int durationQuantity = this.durationQuantity;
        // 1 for weekly periods, 0 for monthly ones
        int durationUnit;
        // Worked case: 10 DAY becomes 1 week with unit 1, 6 DAY becomes 0 weeks, and 1 YEAR
        // becomes 12 months with unit 0; MONTH passes through unchanged.
        if (this.durationUnit == UniversalPayDurationUnitType.DAY || this.durationUnit == UniversalPayDurationUnitType.WEEK) {
            if (this.durationUnit == UniversalPayDurationUnitType.DAY) {
                durationQuantity = this.durationQuantity / 7; // 将日数转换成周数
            }
            durationUnit = 1;
        } else {
            if (this.durationUnit == UniversalPayDurationUnitType.YEAR) {
                durationQuantity = this.durationQuantity * 12; // 将年数转换成月数
            }
            durationUnit = 0;
        }
        // The per-period price is computed from the normalized unit and quantity, for example
        // 499.00 over 12 months.
        Pair<String, Float> perStr = AppUtils2.perPeriodPrice((float) priceInCent / 100f, priceUnit, durationUnit, durationQuantity);

        SubsItemPrice subsItemPrice = new SubsItemPrice(
                productId,
                "",
                priceStr.toString(),
                priceStr.toString(),
                priceStrWithFull,
                perStr,
                durationUnit, // 周还是月
                durationQuantity, // 周数 或月数
                "",
                0,
                "",
                0,
                0,
                ""
        );
        // Links the SubsItemPrice back to this offer so the original product data stays reachable.
        subsItemPrice.setUniversalPayOfferDetails(this);
        return subsItemPrice;
    }

}
