/*
 * A one-shot global layout listener that loads an image URL into a PhotoView with Glide. The load
 * happens only after the view has been laid out.
 */
package com.melviza.booster.ui.activity;

import com.bumptech.glide.Glide;

import android.view.ViewTreeObserver;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoLoadOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final PhotoView photoView;
  public final String imageUrl;

  public PhotoLoadOnLayoutListener(PhotoView photoView, String imageUrl) {
    this.photoView = photoView;
    this.imageUrl = imageUrl;
  }

  @Override public final void onGlobalLayout() {
    // The listener removes itself first so later layout passes don't load the image again. Waiting
    // for layout gives getWidth and getHeight their laid-out values, so override decodes the image
    // at the view's size.
    photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    Glide.with(photoView)
            .load(imageUrl)
            .override(photoView.getWidth(), photoView.getHeight())
            .into(photoView);
  }
}
