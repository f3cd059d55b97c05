/*
 * Groups the views of a scrolling screen with motion: a LockableScrollView, a MotionLayout, two
 * fragment containers, header and bottom frames, two images, a marquee title, two buttons, and the
 * nested MotionLayoutBinding and FooterBinding. Only the constructor builds it. There is no root
 * field; the first argument is kept as contentLayout.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;

import com.melviza.booster.ui.widget.LockableScrollView;
import com.melviza.booster.ui.widget.MarqueeTextView;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

public final class ScrollableBinding {
    @NonNull
    public final LinearLayoutCompat contentLayout;
    @NonNull
    public final FragmentContainerView fragmentBottom;
    @NonNull
    public final FragmentContainerView fragmentTop;
    @NonNull
    public final SubscriptIconImageView contentImage;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final FrameLayout headerLayout;
    @NonNull
    public final MarqueeTextView titleText;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final LockableScrollView scrollView;
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final Button secondaryButton;
    /**
     * panel and footer are nested binding objects rather than views.
     */
    @NonNull
    public final MotionLayoutBinding panel;
    @NonNull
    public final FooterBinding footer;

    /**
     * Several argument pairs share a type: fragmentBottom and fragmentTop, headerLayout and
     * bottomLayout, and primaryButton and secondaryButton. Swapping the members of a pair compiles
     * but binds the wrong view.
     */
    public ScrollableBinding(
            @NonNull LinearLayoutCompat contentLayout,
            @NonNull FragmentContainerView fragmentBottom,
            @NonNull FragmentContainerView fragmentTop,
            @NonNull SubscriptIconImageView contentImage,
            @NonNull ImageView headerImage,
            @NonNull FrameLayout headerLayout,
            @NonNull MarqueeTextView titleText,
            @NonNull MotionLayout motionLayout,
            @NonNull Button primaryButton,
            @NonNull LockableScrollView scrollView,
            @NonNull FrameLayout bottomLayout,
            @NonNull Button secondaryButton,
            @NonNull MotionLayoutBinding panel,
            @NonNull FooterBinding footer
    ) {
        this.contentLayout = contentLayout;
        this.fragmentBottom = fragmentBottom;
        this.fragmentTop = fragmentTop;
        this.contentImage = contentImage;
        this.headerImage = headerImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.motionLayout = motionLayout;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.secondaryButton = secondaryButton;
        this.panel = panel;
        this.footer = footer;
    }
}
