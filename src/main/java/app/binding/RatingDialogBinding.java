/*
 * Binds a rating dialog laid out in a ConstraintLayout, made of a title and a content text, a star
 * rating bar, a close image, a jump button, and content and footer sections. inflate creates
 * R.layout.dialog_score and passes the root to bind. bind looks up seven children and calls the
 * constructor, which stores the root as root.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.RatingBarSvg;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class RatingDialogBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvFirstContent;
    @NonNull
    public final RatingBarSvg rating;
    @NonNull
    public final ImageView close;
    @NonNull
    public final Button btnJump;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView titleText;

    /**
     * The rating image is the dialog's close control and is kept as close; the stars as rating.
     */
    public RatingDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnJump,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView ratingImage,
            @NonNull RatingBarSvg rating,
            @NonNull TextView tvFirstContent,
            @NonNull TextView titleText
    ) {
        // Three ConstraintLayout parameters and two TextView parameters share types, so a
        // reordered call compiles but binds the wrong views. bind passes them in this order.
        this.btnJump = btnJump;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.close = ratingImage;
        this.rating = rating;
        this.tvFirstContent = tvFirstContent;
        this.root = rootView;
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent only supplies layout params, and attaching follows so bind
        // always receives this root.
        View root = inflater.inflate(R.layout.dialog_score, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static RatingDialogBinding bind(@NonNull View root) {
        Button btnJump = RequiredViews.find(root, R.id.btn_jump);
        ConstraintLayout contentLayout = RequiredViews.find(root, R.id.content_layout);
        ConstraintLayout footerLayout = RequiredViews.find(root, R.id.footer_layout);
        ImageView close = RequiredViews.find(root, R.id.close);
        RatingBarSvg rating = RequiredViews.find(root, R.id.rating);
        TextView tvFirstContent = RequiredViews.find(root, R.id.tv_first_content);
        TextView titleText = RequiredViews.find(root, R.id.title_text);
        // Casting to ConstraintLayout throws ClassCastException if the layout root is another
        // type. close fills the constructor's ratingImage slot.
        return new RatingDialogBinding((ConstraintLayout) root, btnJump, contentLayout, footerLayout, close, rating, tvFirstContent, titleText);
    }
}
