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
    public final AppCompatImageView startIcon;
    @NonNull
    public final CircularProgressView progressView;
    @NonNull
    public final AppCompatImageView endIcon;
    /**
     * iconImage is a plain ImageView, unlike the AppCompat icons around it.
     */
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * The FrameLayout root is not stored; linearLayout is a separate argument. startIcon, endIcon
     * and closeIcon share AppCompatImageView, and argument order differs from field order, so
     * swapped arguments compile but bind the wrong views.
     */
    public ProgressBinding(
        @NonNull FrameLayout rootLayout,
        @NonNull LinearLayout linearLayout,
        @NonNull CircularProgressView progressView,
        @NonNull ImageView iconImage,
        @NonNull Button retryButton,
        @NonNull AppCompatImageView startIcon,
        @NonNull AppCompatImageView endIcon,
        @NonNull FrameLayout overlayFrame,
        @NonNull AppCompatImageView closeIcon
    ) {
        this.linearLayout = linearLayout;
        this.progressView = progressView;
        this.iconImage = iconImage;
        this.retryButton = retryButton;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.overlayFrame = overlayFrame;
        this.closeIcon = closeIcon;
    }
}
