/*
 * Exposes the title text view of a dialog layout whose root is a RelativeLayout. Of the five
 * constructor arguments, the third is the one stored in title.
 */
package app.binding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ButtonDialogBinding {

    @NonNull
    public final TextView title;

    public ButtonDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView message, @NonNull TextView title, @NonNull Button buttonPositive,
            @NonNull Button buttonOptional) {
        this.title = title;
    }
}
