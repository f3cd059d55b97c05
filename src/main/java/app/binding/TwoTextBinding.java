package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.View;
import com.melviza.booster.R;

/**
 * Holds two text views, each set once in the constructor.
 */
public final class TwoTextBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public TwoTextBinding(@NonNull TextView firstText, @NonNull TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * For list rows whose root holds the two text views; the root itself is kept by the holder.
     */
    public TwoTextBinding(@NonNull View root, @NonNull TextView firstText, @NonNull TextView secondText) {
        this(firstText, secondText);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static TwoTextBinding bind(@NonNull View root) {
        TextView firstText = RequiredViews.find(root, R.id.first_text);
        TextView secondText = RequiredViews.find(root, R.id.second_text);
        return new TwoTextBinding(firstText, secondText);
    }
}
