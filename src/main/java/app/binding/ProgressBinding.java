package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.melviza.booster.ui.widget.CircularProgressView;

public final class ProgressBinding {
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final CircularProgressView progressView;
    @NonNull
    public final AppCompatImageView rightIcon;
    /**
     * topIcon is a plain ImageView, unlike the AppCompat icons around it.
     */
    @NonNull
    public final ImageView topIcon;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * The FrameLayout root is not stored; linearLayout is a separate argument. leftIcon, rightIcon
     * and closeButton share AppCompatImageView, and argument order differs from field order, so
     * swapped arguments compile but bind the wrong views.
     */
    public ProgressBinding(
        @NonNull FrameLayout rootLayout,
        @NonNull LinearLayout linearLayout,
        @NonNull CircularProgressView progressView,
        @NonNull ImageView topIcon,
        @NonNull Button actionButton,
        @NonNull AppCompatImageView leftIcon,
        @NonNull AppCompatImageView rightIcon,
        @NonNull FrameLayout overlayFrame,
        @NonNull AppCompatImageView closeButton
    ) {
        this.linearLayout = linearLayout;
        this.progressView = progressView;
        this.topIcon = topIcon;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.overlayFrame = overlayFrame;
        this.closeButton = closeButton;
    }
}
