/*
 * Keeps direct references to the game page's views so callers skip repeated id lookups. inflate
 * builds the layout, attaches it to the parent only on request, and passes the root to the private
 * constructor, which resolves each child once. The retry row is wrapped in its own binding, so
 * callers reach it through layoutFailed rather than as a plain view.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

import app.binding.RetryViewBinding;

/**
 * Views of fragment_game_page.xml: the page list (banners, leaderboards, footer), the top
 * background and app bar with the search entry, the loading spinner and the retry row.
 */
public final class FragmentGamePageBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView rvPageList;
    public final View viewTopBg;
    public final FrameLayout appbar;
    public final TextView search;
    public final ProgressBar loading;
    public final RetryViewBinding layoutFailed;

    /**
     * Nothing here checks for null, so an id absent from the inflated layout leaves its field null
     * instead of failing at bind time.
     */
    private FragmentGamePageBinding(FrameLayout root) {
        this.root = root;
        rvPageList = ViewBindings.findChildViewById(root, R.id.rv_page_list);
        viewTopBg = ViewBindings.findChildViewById(root, R.id.view_top_bg);
        appbar = ViewBindings.findChildViewById(root, R.id.appbar);
        search = ViewBindings.findChildViewById(root, R.id.search);
        loading = ViewBindings.findChildViewById(root, R.id.loading);
        // The retry row's root is looked up first and then handed to RetryViewBinding.bind.
        layoutFailed = RetryViewBinding.bind(ViewBindings.findChildViewById(root, R.id.layout_failed));
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentGamePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but never attaching lets the root pick up the parent's
        // layout params; attaching is a separate step.
        View root = inflater.inflate(R.layout.fragment_game_page, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws.
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentGamePageBinding((FrameLayout) root);
    }
}
