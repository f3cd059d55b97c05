/*
 * Maps one external-pay offer from JSON into a validated model and turns it into the SubsItemPrice
 * used for display. isValid must pass first, because toSubsItemPrice assumes a usable duration.
 * The conversion builds a total price string and a per-month price string from cents and days.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

import java.util.Locale;

import kotlin.Pair;

public class ExternalPayOfferDetails implements Validatable {
    @Expose
    @SerializedName("type")
    public String offerId = "";

    @Expose
    @SerializedName("name")
    public String offerName = "";

    /**
     * Stored in days; the monthly figures come from integer division by 30.
     */
    @Expose
    @SerializedName("duration")
    public long durationDays = 0;

    @Expose
    @SerializedName("badge")
    public String discountTag = "";

    @Expose
    @SerializedName("hover")
    public String offerTag = "";

    /**
     * Stored in cents; the display strings divide it by 100.
     */
    @Expose
    @SerializedName("money")
    public long priceAmountInCent = 0;

    @Expose
    @SerializedName("currency_symbol")
    public String priceCurrencySymbol = "";

    /**
     * Read from the card key; isValid accepts only 0, 1 and 4.
     */
    @Expose
    @SerializedName("card")
    public @ExternalPayOfferType int offerType = 0;

    @Expose
    @SerializedName("image")
    public String imageUrl = "";

    @Override
    public boolean isValid() {
        // Any other offer type, including the default 0 when the key is something else, rejects
        // the offer before the id and duration are checked.
        if (offerType != ExternalPayOfferType.MONTHLY && offerType != ExternalPayOfferType.QUARTERLY && offerType != ExternalPayOfferType.YEARLY) {
            return false;
        }
        return DataValidator.isNotEmpty(offerId) && durationDays > 0;
    }

    public SubsItemPrice toSubsItemPrice() {
        StringBuilder priceStr = new StringBuilder();
        priceStr.append(priceCurrencySymbol);
        // The "%.2f" format uses the device locale, so the decimal separator may be a comma; for
        // example, 2990 cents becomes 29.90 after the symbol.
        priceStr.append(String.format(Locale.getDefault(), "%.2f", (float) (priceAmountInCent) / 100f));

        // Integer division truncates: 90 days gives 3, 365 gives 12, and 45 gives 1.
        int durationMon = (int) (durationDays / 30);

        StringBuilder pricePerMonBuilder = new StringBuilder();
        pricePerMonBuilder.append(priceCurrencySymbol);
        // Per-month price is the total divided by the month count; for example, 2990 cents over 3
        // months gives 9.97.
        pricePerMonBuilder.append(String.format(Locale.getDefault(), "%.2f", (float) (priceAmountInCent) / 100f / durationMon));

        // Explicit JSON nulls can override the empty defaults, so these fields are normalized in
        // place; calling this method therefore mutates the offer.
        if (discountTag == null) discountTag = "";
        if (offerTag == null) offerTag = "";
        SubsItemPrice subsItemPrice = new SubsItemPrice(
                offerId,
                "",
                priceStr.toString(),
                priceStr.toString(),
                "",
                new Pair<>("", 0f),
                0,
                durationMon,
                pricePerMonBuilder.toString(),
                0,
                discountTag,
                0,
                0,
                offerTag
        );
        // Links the result back to this offer so later steps can reach the original details.
        subsItemPrice.setExternalPayOfferDetails(this);
        return subsItemPrice;
    }

}
