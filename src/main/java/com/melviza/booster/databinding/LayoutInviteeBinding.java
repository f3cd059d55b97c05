/*
 * Binds the invitee landing layout to typed fields. bind casts the root and the constructor
 * resolves all four views through find. A missing id throws at bind time, so a finished binding
 * never holds a null view.
 */
package com.melviza.booster.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.melviza.booster.R;

/**
 * The invitee landing page: header art, title, redeem button and close.
 */
public final class LayoutInviteeBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView inviteeGuideHeader;
    @NonNull
    public final TextView inviteeGuideTitle;
    @NonNull
    public final Button inviteeGuideButton;
    @NonNull
    public final AppCompatImageView inviteeGuideClose;

    /**
     * Lookups run header, title, button, close; the first one absent is the only id reported.
     */
    private LayoutInviteeBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.inviteeGuideHeader = find(root, R.id.invitee_guide_header);
        this.inviteeGuideTitle = find(root, R.id.invitee_guide_title);
        this.inviteeGuideButton = find(root, R.id.invitee_guide_button);
        this.inviteeGuideClose = find(root, R.id.invitee_guide_close);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message includes the full resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static LayoutInviteeBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new LayoutInviteeBinding((ConstraintLayout) rootView);
    }
}
