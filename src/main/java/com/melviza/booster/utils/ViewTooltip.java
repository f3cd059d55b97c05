/*
 * Builds a floating bubble view and adds it to a window root. build picks the container, either
 * the decor view of the builder's dialog or the anchor's root view, and show posts a
 * TooltipAttachTask with that container on the anchor. TooltipView holds the look and behaviour
 * settings. In update it places itself by translation from the anchor rectangle, and in onDraw it
 * draws a rounded body with an arrow pointing at the anchor. It fades in on showAt and fades out
 * on hide, then leaves its parent; auto-hide, click-to-hide and the listeners hang off those two
 * fades.
 */
package com.melviza.booster.utils;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bubble with an arrow, shown beside an anchor view inside the window that holds the anchor (or
 * the given dialog's window). TooltipAttachTask adds it; TooltipLayoutAdjuster fits it in.
 */
public final class ViewTooltip {
    public final View anchorView;
    public final TooltipView tooltipView;
    public final Builder builder;
    public ViewGroup container;

    public ViewTooltip(Builder builder, View anchorView) {
        this.builder = builder;
        this.anchorView = anchorView;
        this.tooltipView = new TooltipView(anchorView.getContext());
    }

    public TooltipView getTooltipView() {
        return tooltipView;
    }

    /**
     * Finds the window root the tooltip is added to: the builder's dialog, else the anchor's root.
     */
    public ViewTooltip build() {
        Dialog host = builder.host();
        View root = host != null && host.getWindow() != null ? host.getWindow().getDecorView() : anchorView.getRootView();
        // A root that is not a ViewGroup falls back to the anchor's parent, which then holds the
        // bubble.
        container = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) anchorView.getParent();
        return this;
    }

    public TooltipView show() {
        // Builds lazily, so show works without an earlier build call; posting on the anchor defers
        // the attach task, and the bubble is returned at once, still at alpha 0.
        if (container == null) build();
        anchorView.post(new TooltipAttachTask(this, container));
        return tooltipView;
    }

    public static class Builder {
        public Dialog owner;

        public Dialog host() {
            return owner;
        }
    }

    public static final class TooltipBuilder extends Builder {
        public Dialog dialog;

        @Override
        public Dialog host() {
            // A dialog set through owner wins over the one in dialog; with neither, build falls
            // back to the anchor's root.
            return owner != null ? owner : dialog;
        }
    }

    public enum TooltipSide { LEFT, RIGHT, TOP, BOTTOM }

    public enum TooltipAlign { START, CENTER, END }

    public interface OnShowListener {
        void onShow(View view);
    }

    public interface OnHideListener {
        void onHide(View view);
    }

    public static final class TooltipView extends FrameLayout {
        public static final int DEFAULT_SPACING = 15;

        public OnShowListener showListener;
        public OnHideListener hideListener;
        public View contentView;
        public View textView;
        public TooltipSide position = TooltipSide.BOTTOM;
        public TooltipAlign align = TooltipAlign.CENTER;
        public int anchorCenterX;
        public int horizontalOffset;
        public int sidePadding = 30;
        public int paddingTop = 20;
        public int paddingBottom = 20;
        public int paddingLeft = 30;
        public int paddingRight = 30;
        /**
         * Arrow sizes, paddings and corner are pixels. On TOP and BOTTOM, arrowWidth is half the
         * arrow's base and arrowHeight its depth; on LEFT and RIGHT the two swap roles.
         */
        public int arrowWidth = 15;
        public int arrowHeight = 15;
        public int corner = 30;
        public int distanceWithView;
        public boolean hideOnClick;
        public boolean autoHide = true;
        public boolean hideOnScroll;
        /**
         * Milliseconds the bubble stays after fading in when autoHide is set; zero or less keeps
         * it up.
         */
        public long duration = 4000L;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Path bubble = new Path();
        public Rect anchor;
        public boolean rtl;

        public TooltipView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default, and the bubble shape is drawn there, so drawing
            // must be turned on.
            setWillNotDraw(false);
            paint.setColor(0xFF1F1F1F);
            TextView text = new TextView(context);
            text.setTextColor(0xFFFFFFFF);
            contentView = text;
            textView = text;
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Starts transparent; showAt fades it to full alpha.
            setAlpha(0f);
            // Setting a click listener makes the bubble clickable, so it takes taps even while
            // hideOnClick is off.
            setOnClickListener(v -> {
                if (hideOnClick) hide();
            });
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setClickToHide(boolean hideOnClick) {
            this.hideOnClick = hideOnClick;
        }

        public void setHideOnScroll(boolean hideOnScroll) {
            this.hideOnScroll = hideOnScroll;
        }

        public void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        public void setCorner(int corner) {
            this.corner = corner;
        }

        public void setPosition(TooltipSide position) {
            this.position = position;
        }

        public void setAlign(TooltipAlign align) {
            this.align = align;
        }

        /** Extra gap between the anchor and the arrow tip; negative moves the bubble closer. */
        public void setDistanceWithView(int distance) {
            this.distanceWithView = distance;
        }

        public void setTextColor(int color) {
            if (textView instanceof TextView) ((TextView) textView).setTextColor(color);
        }

        public void setText(int textRes) {
            if (textView instanceof TextView) ((TextView) textView).setText(textRes);
        }

        /**
         * Places the bubble beside anchorRect (group-local) on its side and fades it in.
         */
        public void showAt(Rect anchorRect, boolean isRtl) {
            // Copied so that later changes to the caller's Rect do not move the bubble.
            anchor = new Rect(anchorRect);
            rtl = isRtl;
            update();
            animate().alpha(1f).setDuration(200L).setListener(new TooltipAnimationEndListener(this, animator -> {
                // The hide is scheduled only once the fade-in ends; if a click has already hidden
                // the bubble, this later hide finds no parent and removes nothing.
                if (autoHide && duration > 0) postDelayed(this::hide, duration);
            }));
        }

        /** Re-places the bubble after its size or the anchor changed. */
        public void update() {
            if (anchor == null) return;
            boolean vertical = position == TooltipSide.TOP || position == TooltipSide.BOTTOM;
            int arrow = vertical ? arrowHeight : arrowWidth;
            // The arrow sits on the side facing the anchor, so that side gets extra padding: for
            // BOTTOM with the defaults the padding is 30 left, 35 top, 30 right and 20 bottom,
            // which keeps the text clear of the arrow.
            setPadding(paddingLeft + (position == TooltipSide.RIGHT ? arrow : 0), paddingTop + (position == TooltipSide.BOTTOM ? arrow : 0),
                    paddingRight + (position == TooltipSide.LEFT ? arrow : 0), paddingBottom + (position == TooltipSide.TOP ? arrow : 0));
            int w = getWidth();
            int h = getHeight();
            float x;
            float y;
            if (vertical) {
                // Example for BOTTOM and CENTER: an anchor from x 100 to 300 ending at y 50, a 120
                // px bubble and a distance of 0 give x = 200 - 60 = 140 and y = 50.
                if (align == TooltipAlign.START) x = anchor.left;
                else if (align == TooltipAlign.END) x = anchor.right - w;
                else x = anchor.centerX() - w / 2f;
                y = position == TooltipSide.BOTTOM ? anchor.bottom + distanceWithView : anchor.top - h - distanceWithView;
            } else {
                y = anchor.centerY() - h / 2f;
                // Side positions centre the bubble on the anchor's middle height; horizontalOffset
                // pushes it further from the anchor on either side, the same way distanceWithView
                // does.
                x = position == TooltipSide.RIGHT ? anchor.right + distanceWithView + horizontalOffset
                        : anchor.left - w - distanceWithView - horizontalOffset;
            }
            setTranslationX(x);
            setTranslationY(y);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The body leaves a strip the size of the arrow on the anchor side, matching the
            // padding set in update, and the arrow is drawn in that strip.
            RectF body = new RectF(position == TooltipSide.RIGHT ? arrowWidth : 0, position == TooltipSide.BOTTOM ? arrowHeight : 0,
                    w - (position == TooltipSide.LEFT ? arrowWidth : 0), h - (position == TooltipSide.TOP ? arrowHeight : 0));
            bubble.reset();
            bubble.addRoundRect(body, corner, corner, Path.Direction.CW);
            // Turns the anchor's centre into bubble-local x by taking off the translation, then
            // clamps it between the corners so the arrow never sits on a rounded edge. Anchor
            // centre 200 and translation 140 give 60, which lies inside 30 to 90 for a 120 px
            // bubble with corner 30. With no anchor the tip is centred.
            float tipX = anchor == null ? w / 2f : Math.max(body.left + corner, Math.min(body.right - corner, anchor.centerX() - getTranslationX()));
            float tipY = h / 2f;
            switch (position) {
                case BOTTOM:
                    bubble.moveTo(tipX - arrowWidth, body.top);
                    bubble.lineTo(tipX, 0);
                    bubble.lineTo(tipX + arrowWidth, body.top);
                    break;
                case TOP:
                    bubble.moveTo(tipX - arrowWidth, body.bottom);
                    bubble.lineTo(tipX, h);
                    bubble.lineTo(tipX + arrowWidth, body.bottom);
                    break;
                case LEFT:
                    bubble.moveTo(body.right, tipY - arrowHeight);
                    bubble.lineTo(w, tipY);
                    bubble.lineTo(body.right, tipY + arrowHeight);
                    break;
                // RIGHT: the arrow points left, out of the strip at the body's left edge.
                default:
                    bubble.moveTo(body.left, tipY - arrowHeight);
                    bubble.lineTo(0, tipY);
                    bubble.lineTo(body.left, tipY + arrowHeight);
                    break;
            }
            bubble.close();
            // Body and arrow are one path filled with one paint, so they share setColor's colour.
            canvas.drawPath(bubble, paint);
            super.onDraw(canvas);
        }

        /** Fades out, tells the hide listener, and leaves the window. */
        public void hide() {
            // setListener on the same view animator replaces the listener that showAt set. Removal
            // waits for the end of the fade so the fade-out stays visible.
            animate().alpha(0f).setDuration(200L).setListener(new TooltipDismissAnimatorListener(this)).withEndAction(() -> {
                if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            });
        }
    }
}
