package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds four text views, an inner LinearLayout and two plain View fields, line and line1.
 */
public final class LinearInfoBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView info;

    @NonNull
    public final View line;

    @NonNull
    public final View line1;

    @NonNull
    public final TextView tv;

    /**
     * The root argument comes first. The inner linearLayout argument is stored in the field
     * linear.
     */
    public LinearInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
                              @NonNull LinearLayout linearLayout,
                              @NonNull TextView subtitle,
                              @NonNull TextView info,
                              @NonNull View line,
                              @NonNull View line1,
                              @NonNull TextView tv) {
        this.title = title;
        this.linear = linearLayout;
        this.subtitle = subtitle;
        this.info = info;
        this.line = line;
        this.line1 = line1;
        this.tv = tv;
    }
}
