/*
 * Holds a ProgressTextView and the RelativeLayout container around it. The constructor takes the
 * progress view first, then the container, and stores both.
 */
package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.melviza.booster.ui.widget.ProgressTextView;

public final class ProgressTextBinding {
    @NonNull
    public final ProgressTextView progressText;
    
    @NonNull
    public final RelativeLayout container;

    public ProgressTextBinding(@NonNull ProgressTextView progressText, @NonNull RelativeLayout container) {
        this.progressText = progressText;
        this.container = container;
    }
}
