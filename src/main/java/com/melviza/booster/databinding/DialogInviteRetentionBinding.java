/*
 * Binds the invite retention dialog layout. bind wraps an inflated root, and the constructor
 * resolves each child once through find, which fails fast instead of leaving a null field. inflate
 * inflates with no parent and goes through bind, so both ways in run the same checks. Unlike the
 * other bindings, it does not implement ViewBinding and exposes its root as a public field.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.melviza.booster.R;

/**
 * The invite retention popup: title, message, and the two buttons in their control row.
 */
public final class DialogInviteRetentionBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView inviteRetentionTitle;
    @NonNull
    public final TextView inviteRetentionMessage;
    @NonNull
    public final LinearLayout inviteRetentionControl;
    @NonNull
    public final Button inviteRetentionCancel;
    @NonNull
    public final Button inviteRetentionOk;

    private DialogInviteRetentionBinding(@NonNull LinearLayout root) {
        this.root = root;
        // Lookups run in field order, so the first missing view is the one named in the exception.
        this.inviteRetentionTitle = find(root, R.id.invite_retention_title);
        this.inviteRetentionMessage = find(root, R.id.invite_retention_message);
        this.inviteRetentionControl = find(root, R.id.invite_retention_control);
        this.inviteRetentionCancel = find(root, R.id.invite_retention_cancel);
        this.inviteRetentionOk = find(root, R.id.invite_retention_ok);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        // T is inferred from the field being assigned. Because of erasure, a view of the wrong
        // type fails with ClassCastException at that assignment in the constructor, not here.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full name, of the form package:id/invite_retention_ok.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static DialogInviteRetentionBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or this throws ClassCastException before any child is
        // looked up.
        return new DialogInviteRetentionBinding((LinearLayout) rootView);
    }

    @NonNull
    public static DialogInviteRetentionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes give no LayoutParams until it
        // is added somewhere.
        return bind(inflater.inflate(R.layout.dialog_invite_retention, null, false));
    }
}
