/*
 * Holds an item's views: a ConstraintLayout root stored as itemLayout, a detail layout, a
 * SubscriptIconImageView, a price text and a badge container. Only the constructor builds it.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.SubscriptIconImageView;

public final class SubscriptItemBinding
{
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final SubscriptIconImageView subscriptIcon;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final LinearLayoutCompat badgeContainer;

    /**
     * arrowImage and nameText are required by the signature but not stored, so they cannot be
     * reached through the binding. parent and detailLayout are both ConstraintLayout, so their
     * order matters.
     */
    public SubscriptItemBinding(
            @NonNull ConstraintLayout parent,
            @NonNull ConstraintLayout detailLayout,
            @NonNull AppCompatImageView arrowImage,
            @NonNull AppCompatTextView nameText,
            @NonNull SubscriptIconImageView subscriptIcon,
            @NonNull AppCompatTextView priceText,
            @NonNull LinearLayoutCompat badgeContainer
    )
    {
        this.itemLayout = parent;
        this.detailLayout = detailLayout;
        this.subscriptIcon = subscriptIcon;
        this.priceText = priceText;
        this.badgeContainer = badgeContainer;
    }
}
