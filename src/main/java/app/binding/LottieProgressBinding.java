/*
 * Holds the views of a ConstraintLayout-rooted progress screen: a Lottie animation view, an icon,
 * two frames and three text views, all set once by the constructor. Here rootView is a public
 * field rather than sitting behind getRoot.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieProgressBinding {
    @NonNull
    public final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView iconView;
    
    @NonNull
    public final AppCompatTextView titleText;
    
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final FrameLayout overlayFrame;
    
    @NonNull
    public final AppCompatTextView subtitleText;
    
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * The argument order (root, progress frame, Lottie view, icon, title, overlay frame, subtitle,
     * footer) differs from the field order. The two frames share a type, as do the three text
     * views, so only position keeps them apart.
     */
    public LottieProgressBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout progressFrame, @NonNull LottieAnimationView lottieView,
                                  @NonNull ImageView iconView, @NonNull AppCompatTextView titleText, @NonNull FrameLayout overlayFrame,
                                  @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.progressFrame = progressFrame;
        this.lottieView = lottieView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.overlayFrame = overlayFrame;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
