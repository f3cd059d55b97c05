package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.RatingBarSvg;

public final class RatingDialogBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Fields expose only the action button, the two layouts and the title. Callers that need the
     * rating image, stars, subtitle or root must hold those references themselves.
     */
    public RatingDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView ratingImage,
            @NonNull RatingBarSvg ratingStars,
            @NonNull TextView subtitle,
            @NonNull TextView titleText
    ) {
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }
}
