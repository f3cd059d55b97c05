/*
 * Defers loading an image into a PhotoView until the view has been laid out, so the request is
 * sized to the view's measured width and height.
 */
package com.melviza.booster.ui.activity;

import android.view.ViewTreeObserver;

import com.github.chrisbanes.photoview.PhotoView;

import app.boost.ui2.ImageLoader;

public final class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhotoView photoView;

    public final String imageUrl;

    public PhotoLayoutListener(PhotoView photoView, String imageUrl) {
        this.photoView = photoView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onGlobalLayout() {
        PhotoView photoView = this.photoView;
        // Unregistering first makes the load run once, because later layout passes would otherwise
        // load the image again.
        photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ImageLoader.with(photoView)
                .load(imageUrl)
                .override(photoView.getWidth(), photoView.getHeight())
                .into(photoView);
    }
}
