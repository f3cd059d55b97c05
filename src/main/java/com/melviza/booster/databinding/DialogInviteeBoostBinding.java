/*
 * Wraps an invitee boost layout that is already inflated. bind casts the root, and the constructor
 * resolves three required children through find, which throws naming the first id it cannot find.
 * There is no inflate here, so the caller inflates the layout and passes its root.
 */
package com.melviza.booster.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.melviza.booster.R;

/**
 * The invitee boost sheet: the reward text, the boost button and close.
 */
public final class DialogInviteeBoostBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView inviteeBoostText;
    @NonNull
    public final Button inviteeBoost;
    @NonNull
    public final AppCompatImageView inviteeBoostClose;

    private DialogInviteeBoostBinding(@NonNull LinearLayout root) {
        this.root = root;
        // Checked in this order: text, then button, then close.
        this.inviteeBoostText = find(root, R.id.invitee_boost_text);
        this.inviteeBoost = find(root, R.id.invitee_boost);
        this.inviteeBoostClose = find(root, R.id.invitee_boost_close);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message names the id in full, of the form package:id/invitee_boost_close.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static DialogInviteeBoostBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or this throws ClassCastException.
        return new DialogInviteeBoostBinding((LinearLayout) rootView);
    }
}
