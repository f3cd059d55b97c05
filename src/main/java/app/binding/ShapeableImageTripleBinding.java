/*
 * Holds three ShapeableImageView references, an icon and two indicators, all set once by the
 * constructor. There is no bind or inflate method, so callers look the views up and pass them in.
 */
package app.binding;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds three ShapeableImageView fields. The arguments map by position: rightBottomIndicator, then rivIcon, then
 * topIndicator.
 */
public final class ShapeableImageTripleBinding {
    
    @NonNull
    public final ShapeableImageView rightBottomIndicator;
    
    @NonNull
    public final ShapeableImageView rivIcon;
    
    @NonNull
    public final ShapeableImageView topIndicator;

    /**
     * All three parameters share a type, so the compiler cannot catch a swapped call.
     */
    public ShapeableImageTripleBinding(
            @NonNull ShapeableImageView rightBottomIndicator,
            @NonNull ShapeableImageView rivIcon,
            @NonNull ShapeableImageView topIndicator) {
        this.rightBottomIndicator = rightBottomIndicator;
        this.rivIcon = rivIcon;
        this.topIndicator = topIndicator;
    }
}
