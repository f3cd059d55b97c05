package app.binding;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds three ShapeableImageView fields. The arguments map by position: imageA, then imageB, then
 * imageC.
 */
public final class ShapeableImageTripleBinding {
    
    @NonNull
    public final ShapeableImageView imageA;
    
    @NonNull
    public final ShapeableImageView imageB;
    
    @NonNull
    public final ShapeableImageView imageC;

    public ShapeableImageTripleBinding(
            @NonNull ShapeableImageView imageA,
            @NonNull ShapeableImageView imageB,
            @NonNull ShapeableImageView imageC) {
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
    }
}
