/*
 * Holds the root MotionLayout of the boost progress layout and four child views. Each child is
 * looked up by id once, in the constructor. The constructor is private, so inflate is the only way
 * to get a binding.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;
import com.melviza.booster.ui.widget.BoostCircleView;

/**
 * Views of fragment_boost_progress.xml: the boost circle with the game icon in it, the
 * percentage and the state message under it.
 */
public final class BoostProgressBinding implements ViewBinding {
    public final MotionLayout root;
    public final BoostCircleView circle;
    public final ImageView gameIcon;
    public final TextView progressText;
    public final TextView stateText;

    private BoostProgressBinding(MotionLayout root) {
        this.root = root;
        // findChildViewById returns null for an id the layout lacks, and these fields are not
        // checked, so a missing view leaves its field null rather than failing.
        circle = ViewBindings.findChildViewById(root, R.id.circle);
        gameIcon = ViewBindings.findChildViewById(root, R.id.game_icon);
        progressText = ViewBindings.findChildViewById(root, R.id.progress_text);
        stateText = ViewBindings.findChildViewById(root, R.id.state_text);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BoostProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while asking the inflater not to attach lets the root get layout
        // params suited to the parent's type. The view is added only when asked, and then the
        // parent must not be null.
        View root = inflater.inflate(R.layout.fragment_boost_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a MotionLayout, or this cast throws ClassCastException.
        return new BoostProgressBinding((MotionLayout) root);
    }
}
