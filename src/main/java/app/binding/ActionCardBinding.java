/*
 * Holds typed references to the views of one card layout: a ConstraintLayout root with a button,
 * an image and three text views. The inflate overloads create R.layout.fragment_new_user_agreement
 * and hand its root to bind. bind looks up each child by id and passes them to the constructor in
 * its parameter order. Callers then reach the views through the public final fields, which are set
 * once and never reassigned.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class ActionCardBinding
{
    @NonNull
    public final AppCompatImageView imageHost;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * iconImage is kept as imageHost. subtitleText, titleText and valueText share a
     * type, so their order must match the intended views.
     */
    public ActionCardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatButton actionButton,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView valueText
    )
    {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.imageHost = iconImage;
    }

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root carries no layout params from a
        // container until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached. A non-null parent still lets the inflater build
        // layout params suited to it, and attaching happens separately below, so bind receives the
        // same root either way.
        View root = inflater.inflate(R.layout.fragment_new_user_agreement, parent, false);
        // A true attachToParent requires a non-null parent; otherwise addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ActionCardBinding bind(@NonNull View root) {
        AppCompatButton actionButton = RequiredViews.find(root, R.id.action_button);
        AppCompatTextView subtitleText = RequiredViews.find(root, R.id.subtitle_text);
        AppCompatImageView imageHost = RequiredViews.find(root, R.id.image_host);
        AppCompatTextView titleText = RequiredViews.find(root, R.id.title_text);
        AppCompatTextView valueText = RequiredViews.find(root, R.id.value_text);
        // The cast means bind throws ClassCastException when given a root of another type.
        // imageHost goes in the fourth position, the constructor's iconImage slot.
        return new ActionCardBinding((ConstraintLayout) root, actionButton, subtitleText, imageHost, titleText, valueText);
    }
}
