/*
 * A plain holder for the boost panel's views and two nested row bindings. Every reference comes in
 * through the constructor; nothing is looked up or checked here. The dual-line row and the
 * progress row keep their own binding objects, so their child views are reached through
 * shapeRowBinding and progressRowBinding rather than through fields on this class. The class keeps
 * no state beyond these final references, and calling code decides when each view is shown or
 * changed.
 */
package com.melviza.booster.databinding;

import android.widget.Button;
import app.binding.LottieMotionBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;

import com.melviza.booster.ui.widget.LockableScrollView;
import com.melviza.booster.ui.widget.MarqueeTextView;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

/**
 * Views of the boost panel fragment: the info and bottom fragment containers, the game icon, the
 * marquee banner, the panel MotionLayout, the scroll view, the action buttons, and the dual-line and
 * progress rows. BoostPanelFragment builds it from the layout's ids.
 */
public final class ScreenBinding {
    /**
     * The outermost view of the panel; the other views here are nested inside it.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final FragmentContainerView infoContainer;
    @NonNull
    public final FragmentContainerView fragmentBottom;
    @NonNull
    public final SubscriptIconImageView subscriptIcon;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout marqueeContainer;
    @NonNull
    public final MarqueeTextView marqueeText;
    /**
     * Only a reference is kept; any panel animation is driven by code outside this class.
     */
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final Button actionButton1;
    @NonNull
    public final LockableScrollView scrollView;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final Button actionButton2;
    /**
     * A nested binding for the dual-line row, stored as passed in.
     */
    @NonNull
    public final LottieMotionBinding shapeRowBinding;
    /**
     * Holds the progress row's content layout and its time, title, value, network and status
     * texts.
     */
    @NonNull
    public final ProgressRowBinding progressRowBinding;

    public ScreenBinding(@NonNull LinearLayoutCompat root, @NonNull FragmentContainerView infoContainer,
            @NonNull FragmentContainerView fragmentBottom, @NonNull SubscriptIconImageView subscriptIcon,
            @NonNull ImageView imageView, @NonNull FrameLayout marqueeContainer,
            @NonNull MarqueeTextView marqueeText, @NonNull MotionLayout motionLayout,
            @NonNull Button actionButton1, @NonNull LockableScrollView scrollView,
            @NonNull FrameLayout bottomFrame, @NonNull Button actionButton2,
            @NonNull LottieMotionBinding shapeRowBinding, @NonNull ProgressRowBinding progressRowBinding) {
        // Fields are final, so a binding cannot be repointed after it is built; a new view
        // hierarchy needs a new ScreenBinding.
        this.root = root;
        this.infoContainer = infoContainer;
        this.fragmentBottom = fragmentBottom;
        this.subscriptIcon = subscriptIcon;
        this.imageView = imageView;
        this.marqueeContainer = marqueeContainer;
        this.marqueeText = marqueeText;
        this.motionLayout = motionLayout;
        this.actionButton1 = actionButton1;
        this.scrollView = scrollView;
        this.bottomFrame = bottomFrame;
        this.actionButton2 = actionButton2;
        this.shapeRowBinding = shapeRowBinding;
        this.progressRowBinding = progressRowBinding;
    }
}
