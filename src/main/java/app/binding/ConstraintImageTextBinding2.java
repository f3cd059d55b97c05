package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of an image-and-text row in a ConstraintLayout. Each final field is set once in
 * the constructor.
 */
public final class ConstraintImageTextBinding2 {
    @NonNull
    public final ConstraintLayout content;
    
    @NonNull
    public final AppCompatImageView icon;
    
    @NonNull
    public final AppCompatTextView label;
    
    public ConstraintImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label) {
        this.content = content;
        this.icon = icon;
        this.label = label;
    }
}
