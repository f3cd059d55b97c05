/*
 * Inflates the alert layout with no parent. It keeps the root LinearLayout and seven TextViews,
 * each found by id once when the binding is built.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Views of dialog_gb_alert.xml.
 */
public final class DialogGbAlertBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final TextView tvErrorCode;
    public final TextView btnPositive;
    public final TextView btnNeutral;
    public final TextView btnNegative;
    public final TextView btnExtra;

    private DialogGbAlertBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // No lookup is checked, so a view missing from the layout leaves its field null instead of
        // failing.
        tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        tvMessage = ViewBindings.findChildViewById(rootView, R.id.tv_message);
        tvErrorCode = ViewBindings.findChildViewById(rootView, R.id.tv_error_code);
        btnPositive = ViewBindings.findChildViewById(rootView, R.id.btn_positive);
        btnNeutral = ViewBindings.findChildViewById(rootView, R.id.btn_neutral);
        btnNegative = ViewBindings.findChildViewById(rootView, R.id.btn_negative);
        btnExtra = ViewBindings.findChildViewById(rootView, R.id.btn_extra);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogGbAlertBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes become no LayoutParams, so whoever adds
        // the view supplies them. The root must be a LinearLayout.
        return new DialogGbAlertBinding((LinearLayout) inflater.inflate(R.layout.dialog_gb_alert, null, false));
    }
}
