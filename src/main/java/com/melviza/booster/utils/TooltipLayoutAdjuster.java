/*
 * Runs once before the tooltip's next draw, using an anchor rectangle already converted to
 * container coordinates. It mirrors that rectangle for right-to-left layouts. It then narrows a
 * LEFT or RIGHT tooltip that would overflow the container, or shifts the anchor span of a TOP or
 * BOTTOM tooltip that would cross a container edge. If no branch changed the width or alignment,
 * it positions the tooltip at once; otherwise it hands showAt to a TooltipPreDrawListener so the
 * new layout is measured first.
 */
package com.melviza.booster.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.boost.ui2.GameTagViews;

public final class TooltipLayoutAdjuster implements ViewTreeObserver.OnPreDrawListener {
    public final TooltipAttachTask attachTask;
    public final Rect anchorRect;

    public TooltipLayoutAdjuster(TooltipAttachTask attachTask, Rect anchorRect) {
        this.attachTask = attachTask;
        this.anchorRect = anchorRect;
    }

    @Override
    public final boolean onPreDraw() {
        ViewTooltip.TooltipView tooltipView = this.attachTask.tooltip.tooltipView;
        View view = this.attachTask.group;
        Rect mAnchorRect = this.anchorRect;

        boolean isRtl = GameTagViews.isLayoutRtl(view);

        int groupWidth = view.getWidth();

        tooltipView.getClass();

        // The center is taken from the unmirrored rectangle, before the RTL flip below.
        tooltipView.anchorCenterX = mAnchorRect.centerX();
        Rect anchorRect = new Rect(mAnchorRect);

        // Mirrors horizontally inside the container. With groupWidth 1000 and an anchor spanning
        // 100 to 300, the anchor becomes 700 to 900.
        if (isRtl) {
            int anchorLeft = anchorRect.left;
            anchorRect.left = groupWidth - anchorRect.right;
            anchorRect.right = groupWidth - anchorLeft;
        }

        Rect tooltipRect = new Rect();
        tooltipView.getGlobalVisibleRect(tooltipRect);

        boolean postDrawBinding = true;
        ViewGroup.LayoutParams lp = tooltipView.getLayoutParams();
        // Fits the tooltip into the space beside the anchor, minus a fixed 30 px margin and the
        // horizontal offset. For example, a 400 px LEFT tooltip against an anchor starting at 300
        // gets a width of 270 minus horizontalOffset.
        if (tooltipView.position == ViewTooltip.TooltipSide.LEFT && tooltipView.getWidth() > anchorRect.left) {
            lp.width = (anchorRect.left - 30) - tooltipView.horizontalOffset;
        } else if (tooltipView.position == ViewTooltip.TooltipSide.RIGHT && tooltipView.getWidth() + anchorRect.right > groupWidth) {
            lp.width = (groupWidth - anchorRect.right - 30) - tooltipView.horizontalOffset;
        } else {
            if (tooltipView.position == ViewTooltip.TooltipSide.TOP || tooltipView.position == ViewTooltip.TooltipSide.BOTTOM) {
                int left = anchorRect.left;
                int right = anchorRect.right;
                // With groupWidth 1000, an anchor centerX of 900, a tooltip width of 300 and
                // sidePadding of 20, the right edge would reach 1070, so the span moves left by 70
                // and the tooltip is centered.
                if ((tooltipView.getWidth() / 2.0f) + anchorRect.centerX() + tooltipView.sidePadding > groupWidth) {
                    float dif2 = ((anchorRect.centerX() + (tooltipView.getWidth() / 2.0f)) + tooltipView.sidePadding) - groupWidth;
                    left = (int) (((float) left) - dif2);
                    right = (int) (((float) right) - dif2);
                    tooltipView.setAlign(ViewTooltip.TooltipAlign.CENTER);
                } else if ((anchorRect.centerX() - (tooltipView.getWidth() / 2.0f)) - tooltipView.sidePadding < 0.0f) {
                    float dif3 = (-(anchorRect.centerX() - (tooltipView.getWidth() / 2.0f))) + tooltipView.sidePadding;
                    left = (int) (((float) left) + dif3);
                    right = (int) (((float) right) + dif3);
                    tooltipView.setAlign(ViewTooltip.TooltipAlign.CENTER);
                } else {
                    postDrawBinding = false;
                }
                // Clamping keeps the shifted span inside the container after rounding to int.
                if (right > groupWidth) {
                    right = groupWidth;
                }
                if (left < 0) {
                    left = 0;
                }
                anchorRect.left = left;
                anchorRect.right = right;
            } else {
                postDrawBinding = false;
            }
        }
        // Layout params are reapplied in every branch, including those where the width did not
        // change.
        tooltipView.setLayoutParams(lp);
        tooltipView.postInvalidate();

        if (!postDrawBinding) {
            // Layout unchanged, so position the tooltip right away
            tooltipView.showAt(anchorRect, isRtl);
        } else {
            tooltipView.getViewTreeObserver().addOnPreDrawListener(
                    new TooltipPreDrawListener(tooltipView, isRtl, anchorRect));
        }

        // Remove listener
        this.attachTask.tooltip.tooltipView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this frame, so the tooltip is never drawn at its unadjusted
        // position; removing the listener beforehand makes this adjustment run only once.
        return false;
    }
}
