/*
 * Holds the views of the shared dialog layout. inflate builds it with no parent and hands the root
 * to the private constructor, which resolves every child by id once. The constructor does no null
 * checks, so callers must cope with a field being null when a variant of the layout leaves an id
 * out.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Views of general_dialog.xml: header picture, close icon, title, the container of the HTML
 * content, the "don't show again" check and the button row.
 */
public final class GeneralDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivDialogHeader;
    public final ImageView ivDialogClose;
    public final TextView tvDialogTitle;
    public final FrameLayout flDialogContentContainer;
    public final CheckedTextView ctvIgnore;
    public final LinearLayout buttonContainer;
    public final TextView tvNegative;
    public final TextView tvNeutral;
    public final TextView tvPositive;

    /**
     * An id that is not found leaves its field null; no exception is thrown.
     */
    private GeneralDialogBinding(ConstraintLayout root) {
        this.root = root;
        ivDialogHeader = ViewBindings.findChildViewById(root, R.id.iv_dialog_header);
        ivDialogClose = ViewBindings.findChildViewById(root, R.id.iv_dialog_close);
        tvDialogTitle = ViewBindings.findChildViewById(root, R.id.tv_dialog_title);
        flDialogContentContainer = ViewBindings.findChildViewById(root, R.id.fl_dialog_content_container);
        ctvIgnore = ViewBindings.findChildViewById(root, R.id.ctv_ignore);
        buttonContainer = ViewBindings.findChildViewById(root, R.id.button_container);
        tvNegative = ViewBindings.findChildViewById(root, R.id.tv_negative);
        tvNeutral = ViewBindings.findChildViewById(root, R.id.tv_neutral);
        tvPositive = ViewBindings.findChildViewById(root, R.id.tv_positive);
    }

    /**
     * getRoot returns the ConstraintLayout, for callers such as a dialog that set it as content
     * view.
     */
    @Override
    public View getRoot() {
        return root;
    }

    public static GeneralDialogBinding inflate(LayoutInflater inflater) {
        // With a null root, the layout_* attributes on the layout's top element are ignored, so
        // sizing is left to the window that hosts it. The top element must be a ConstraintLayout,
        // or the cast throws.
        return new GeneralDialogBinding((ConstraintLayout) inflater.inflate(R.layout.general_dialog, null, false));
    }
}
