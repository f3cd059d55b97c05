package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds four text views, an inner LinearLayout and two plain View fields, topDivider and bottomDivider.
 */
public final class LinearInfoBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView info;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView tv;

    /**
     * The root argument comes first. The inner linearLayout argument is stored in the field
     * contentLayout.
     */
    public LinearInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
                              @NonNull LinearLayout linearLayout,
                              @NonNull TextView subtitle,
                              @NonNull TextView info,
                              @NonNull View topDivider,
                              @NonNull View bottomDivider,
                              @NonNull TextView tv) {
        this.title = title;
        this.contentLayout = linearLayout;
        this.subtitle = subtitle;
        this.info = info;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.tv = tv;
    }
}
