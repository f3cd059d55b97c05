/*
 * Binds the purchase-cancel guide layout. Both inflate overloads lead into bind, which finds the
 * three image views in turn and only then builds the binding. The root is kept private and reached
 * through getRoot. A missing view stops binding with an exception that names its id.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Binding of layout_purchase_cancel_guide: the guide's picture, its button picture and the close
 * control.
 */
public final class LayoutPurchaseCancelGuideBinding {
    /**
     * Private, unlike the other bindings' roots, so callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView purchaseCancelGuideButton;
    @NonNull
    public final ImageView purchaseCancelGuideClose;
    @NonNull
    public final ImageView purchaseCancelGuideImage;

    private LayoutPurchaseCancelGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView purchaseCancelGuideButton, @NonNull ImageView purchaseCancelGuideClose,
            @NonNull ImageView purchaseCancelGuideImage) {
        this.rootView = rootView;
        this.purchaseCancelGuideButton = purchaseCancelGuideButton;
        this.purchaseCancelGuideClose = purchaseCancelGuideClose;
        this.purchaseCancelGuideImage = purchaseCancelGuideImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPurchaseCancelGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for an unattached inflate with no parent, so the root's layout_* attributes
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPurchaseCancelGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below, so the parent is only used here for layout params.
        View root = inflater.inflate(R.layout.layout_purchase_cancel_guide, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPurchaseCancelGuideBinding bind(@NonNull View root) {
        // id always holds the lookup currently in progress, so on failure it names the view that
        // was missing. Example: if the button is found but close is not, id was last set to the
        // close id, and that is the id reported.
        int id = R.id.purchase_cancel_guide_button;
        ImageView button = ViewBindings.findChildViewById(root, id);
        if (button != null) {
            id = R.id.purchase_cancel_guide_close;
            ImageView close = ViewBindings.findChildViewById(root, id);
            if (close != null) {
                id = R.id.purchase_cancel_guide_image;
                ImageView image = ViewBindings.findChildViewById(root, id);
                if (image != null) {
                    // Reached only when all three lookups succeed; the root must be a
                    // ConstraintLayout, or the cast throws.
                    return new LayoutPurchaseCancelGuideBinding((ConstraintLayout) root, button, close, image);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
