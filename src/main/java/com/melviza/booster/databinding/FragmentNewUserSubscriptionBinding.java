/*
 * Binds the subscription offer page to typed fields for its close icon and continue button.
 * Callers either inflate the layout, which then goes through bind, or bind an existing view
 * directly. Both paths end in the constructor, whose find calls throw on a missing id, so a
 * returned binding always has both views.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.melviza.booster.R;

/**
 * The new-user subscription offer page: close and continue.
 */
public final class FragmentNewUserSubscriptionBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView newUserSubscriptionClose;
    @NonNull
    public final Button newUserSubscriptionContinue;

    /**
     * Close is resolved before continue, so the error names whichever of the two is missing first.
     */
    private FragmentNewUserSubscriptionBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.newUserSubscriptionClose = find(root, R.id.new_user_subscription_close);
        this.newUserSubscriptionContinue = find(root, R.id.new_user_subscription_continue);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the full resource name of the absent id.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static FragmentNewUserSubscriptionBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws.
        return new FragmentNewUserSubscriptionBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static FragmentNewUserSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the root take the parent's layout params
        // without being added yet.
        View root = inflater.inflate(R.layout.fragment_new_user_subscription, parent, false);
        // attachToParent true needs a non-null parent, despite the @Nullable annotation, or
        // addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated views take the same checked path as views bound directly.
        return bind(root);
    }
}
