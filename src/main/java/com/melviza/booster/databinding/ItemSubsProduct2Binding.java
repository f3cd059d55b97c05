/*
 * Holds typed references to one subscription product row's views. The caller finds the views and
 * passes them in, so this class does no lookup, no cast and no null check. It also keeps no root
 * view, so the row's container has to be tracked by whoever builds it.
 */
package com.melviza.booster.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one subscription product (item_subs_product2): period and its unit, price, daily
 * price and unit, the offer tip, and the discount label with its arrow.
 */
public final class ItemSubsProduct2Binding {
    public final TextView tvSubsDiscount;
    public final TextView tvSubsItemPeriod;
    public final TextView tvSubsItemPeriodUnit;
    public final TextView tvSubsItemPrice;
    public final TextView tvSubsItemPricePerDay;
    public final TextView tvSubsItemPriceUnit;
    public final TextView tvSubsItemTips;
    public final View viewDiscountBottomArrow;

    /**
     * Arguments are stored as given, in this order. Swapping two TextView arguments compiles
     * without error but silently mislabels the row.
     */
    public ItemSubsProduct2Binding(TextView tvSubsDiscount, TextView tvSubsItemPeriod, TextView tvSubsItemPeriodUnit,
            TextView tvSubsItemPrice, TextView tvSubsItemPricePerDay, TextView tvSubsItemPriceUnit,
            TextView tvSubsItemTips, View viewDiscountBottomArrow) {
        this.tvSubsDiscount = tvSubsDiscount;
        this.tvSubsItemPeriod = tvSubsItemPeriod;
        this.tvSubsItemPeriodUnit = tvSubsItemPeriodUnit;
        this.tvSubsItemPrice = tvSubsItemPrice;
        this.tvSubsItemPricePerDay = tvSubsItemPricePerDay;
        this.tvSubsItemPriceUnit = tvSubsItemPriceUnit;
        this.tvSubsItemTips = tvSubsItemTips;
        this.viewDiscountBottomArrow = viewDiscountBottomArrow;
    }
}
