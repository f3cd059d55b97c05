/*
 * Holds an info row made of a ShapeableImageView, four text views and a Space. The LinearLayout
 * root passed in is not stored, so the binding exposes no root.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapedInfoBinding {
    @NonNull
    public final TextView captionText;
    @NonNull
    public final ShapeableImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * captionText, subtitleText, titleText and valueText are all TextView, so their order must
     * match the views. spacer comes last here, though it is declared among the fields.
     */
    public ShapedInfoBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView captionText,
            @NonNull ShapeableImageView iconImage,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull Space spacer
    ) {
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.spacer = spacer;
    }
}
