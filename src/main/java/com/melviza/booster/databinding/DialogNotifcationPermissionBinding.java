/*
 * Inflates the notification permission dialog with no parent. It keeps the root, the button row
 * and its two buttons, each found by id once.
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
 * Views of dialog_notifcation_permission.xml: the row with the "maybe later" and accept buttons.
 */
public final class DialogNotifcationPermissionBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout buttonContainer;
    public final TextView maybeLatter;
    public final TextView iAmIn;

    private DialogNotifcationPermissionBinding(LinearLayout root) {
        this.root = root;
        // Missing views leave null fields. BindingPreDrawListener clears buttonContainer and
        // re-adds both buttons to it, and addView throws if a button has another parent, so the
        // buttons must be children of this container.
        buttonContainer = ViewBindings.findChildViewById(root, R.id.button_container);
        maybeLatter = ViewBindings.findChildViewById(root, R.id.maybe_latter);
        iAmIn = ViewBindings.findChildViewById(root, R.id.i_am_in);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DialogNotifcationPermissionBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes give no LayoutParams. The root
        // must be a LinearLayout.
        return new DialogNotifcationPermissionBinding((LinearLayout) inflater.inflate(R.layout.dialog_notifcation_permission, null, false));
    }
}
