package com.melviza.booster.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Converts the anchor to group-local coordinates, adds the tooltip, and defers sizing to its first
 * pre-draw.
 */
public final class TooltipAttachTask implements Runnable {
    public final ViewTooltip tooltip;
    public final ViewGroup group;

    public TooltipAttachTask(ViewTooltip tooltip, ViewGroup group) {
        this.tooltip = tooltip;
        this.group = group;
    }

    @Override
    public final void run() {
        int[] location = new int[2];

        // Anchor view coordinates
        final Rect anchorRect = new Rect();
        tooltip.anchorView.getGlobalVisibleRect(anchorRect);

        Rect groupRect = new Rect();
        Point global = new Point();
        group.getGlobalVisibleRect(groupRect, global);

        tooltip.anchorView.getLocationOnScreen(location);

        // Subtracts the group's global offset, e.g. anchor top 500 in a group at y 200 becomes
        // 300.
        anchorRect.top -= global.y;
        anchorRect.bottom -= global.y;
        // The left edge comes from the on-screen location rather than the visible rect
        anchorRect.left = location[0] - global.x;
        anchorRect.right -= global.x;

        // Add the tooltip view to the container
        ViewTooltip.TooltipView tooltipView = tooltip.tooltipView;
        // Wrap-content sizing lets the adjuster read the tooltip's natural width before narrowing
        // it.
        group.addView(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Adjust the layout before the first draw
        ViewTreeObserver vto = tooltipView.getViewTreeObserver();
        vto.addOnPreDrawListener(new TooltipLayoutAdjuster(this, anchorRect));
    }
}
