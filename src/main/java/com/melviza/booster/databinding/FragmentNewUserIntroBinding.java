/*
 * Binds the new-user intro layout to typed view fields. bind casts the given root and the
 * constructor fills every field through find, so a finished binding never holds a null view. A
 * layout missing any of the four ids fails at bind time rather than later on first use.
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
 * The new-user intro page: header art, title, subtitle and the continue button.
 */
public final class FragmentNewUserIntroBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView newUserIntroHeader;
    @NonNull
    public final TextView newUserIntroTitle;
    @NonNull
    public final TextView newUserIntroSubtitle;
    @NonNull
    public final Button newUserIntroContinue;

    /**
     * Lookups run in field order, so only the first missing id is reported, even when several are
     * absent.
     */
    private FragmentNewUserIntroBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.newUserIntroHeader = find(root, R.id.new_user_intro_header);
        this.newUserIntroTitle = find(root, R.id.new_user_intro_title);
        this.newUserIntroSubtitle = find(root, R.id.new_user_intro_subtitle);
        this.newUserIntroContinue = find(root, R.id.new_user_intro_continue);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full resource name, so the message names the view rather
            // than showing a bare integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static FragmentNewUserIntroBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout; any other view type throws ClassCastException
        // before any lookup runs.
        return new FragmentNewUserIntroBinding((ConstraintLayout) rootView);
    }
}
