package com.melviza.booster.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of the floating card (layout_float): icon, name, sub name, action button and close icon.
 */
public final class LayoutFloatBinding {
    public final TextView button;
    public final ImageView closeTips;
    public final ShapeableImageView icon;
    public final TextView name;
    public final TextView subName;

    public LayoutFloatBinding(TextView button, ImageView closeTips, ShapeableImageView icon, TextView name, TextView subName) {
        this.button = button;
        this.closeTips = closeTips;
        this.icon = icon;
        this.name = name;
        this.subName = subName;
    }
}
