/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves: an image
 * view that shows the whole picture centred, with only the members this app calls.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
