/*
 * Binds the non-subscriber new-user page to typed fields for its close icon and continue button.
 * bind casts the root and the constructor resolves both children through find, which throws on a
 * missing id.
 */
package com.melviza.booster.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.melviza.booster.R;

/**
 * The new-user page for users without the subscription offer: close and continue.
 */
public final class FragmentNewUserNonSubsBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView newUserNonSubsClose;
    @NonNull
    public final Button newUserNonSubsContinue;

    /**
     * Close is looked up before continue, so when both are absent the error names the close id.
     */
    private FragmentNewUserNonSubsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.newUserNonSubsClose = find(root, R.id.new_user_non_subs_close);
        this.newUserNonSubsContinue = find(root, R.id.new_user_non_subs_continue);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The resource name in the message identifies the missing view without needing R to be
            // decoded.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static FragmentNewUserNonSubsBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws.
        return new FragmentNewUserNonSubsBinding((ConstraintLayout) rootView);
    }
}
