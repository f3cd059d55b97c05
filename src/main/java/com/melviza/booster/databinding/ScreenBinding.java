package com.melviza.booster.databinding;

import android.widget.Button;
import app.binding.LottieMotionBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import com.melviza.booster.ui.widget.LockableScrollView;
import com.melviza.booster.ui.widget.MarqueeTextView;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

/**
 * Views of the boost panel (fragment_boost_panel), looked up by BoostPanelFragment.onCreateView.
 */
public final class ScreenBinding {
    public final LinearLayoutCompat root;
    public final FragmentContainerView infoContainer;
    public final FragmentContainerView fragmentBottom;
    public final SubscriptIconImageView subscriptIcon;
    public final ImageView imageView;
    public final FrameLayout marqueeContainer;
    public final MarqueeTextView marqueeText;
    public final MotionLayout motionLayout;
    public final Button actionButton1;
    public final LockableScrollView scrollView;
    public final FrameLayout bottomFrame;
    public final Button actionButton2;
    public final LottieMotionBinding shapeRowBinding;
    public final ProgressRowBinding progressRowBinding;

    public ScreenBinding(LinearLayoutCompat root, FragmentContainerView infoContainer, FragmentContainerView fragmentBottom, SubscriptIconImageView subscriptIcon, ImageView imageView, FrameLayout marqueeContainer, MarqueeTextView marqueeText, MotionLayout motionLayout, Button actionButton1, LockableScrollView scrollView, FrameLayout bottomFrame, Button actionButton2, LottieMotionBinding shapeRowBinding, ProgressRowBinding progressRowBinding) {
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
