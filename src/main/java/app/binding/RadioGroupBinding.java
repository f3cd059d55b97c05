/*
 * Exposes the radio group of a layout whose root is a LinearLayout. The second constructor
 * argument becomes radioGroup.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

public final class RadioGroupBinding {
    @NonNull
    public final RadioGroup radioGroup;

    public RadioGroupBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }
}
