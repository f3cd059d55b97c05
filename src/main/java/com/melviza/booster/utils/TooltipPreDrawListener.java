/*
 * A one-shot pre-draw listener that calls showAt with the stored anchor rectangle and RTL flag
 * once the adjusted layout is about to draw, then removes itself from the tooltip's observer.
 * Returning false skips drawing that frame, so the tooltip is not drawn at its old position.
 */
package com.melviza.booster.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class TooltipPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewTooltip.TooltipView view;
    public final boolean isRtl;
    public final Rect rect;

    public TooltipPreDrawListener(ViewTooltip.TooltipView view, boolean isRtl, Rect rect) {
        this.view = view;
        this.isRtl = isRtl;
        this.rect = rect;
    }

    @Override
    public final boolean onPreDraw() {
        int spacing = ViewTooltip.TooltipView.DEFAULT_SPACING;
        ViewTooltip.TooltipView tooltipView = this.view;
        boolean mIsRtl = this.isRtl;
        tooltipView.showAt(this.rect, mIsRtl);
        ViewTreeObserver vto = tooltipView.getViewTreeObserver();
        vto.removeOnPreDrawListener(this);
        return false;
    }
}
