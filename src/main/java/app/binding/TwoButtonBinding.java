/*
 * Holds a LinearLayout with two buttons. The constructor drops rootView and keeps twoButtonLayout
 * as container. leftButton becomes firstButton and rightButton secondButton, so swapped arguments
 * compile but reverse them.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * 包含两个Button的LinearLayout容器Binding类
 */
public final class TwoButtonBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;

    public TwoButtonBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout twoButtonLayout,
            @NonNull Button leftButton,
            @NonNull Button rightButton
    ) {
        this.container = twoButtonLayout;
        this.firstButton = leftButton;
        this.secondButton = rightButton;
    }

}
