/*
 * Circular download indicator that draws one of three looks chosen by mState: a progress ring plus
 * a start icon when paused, the same ring plus a pause icon when continuing, and a spinning arc
 * that grows and shrinks while loading. setState, attach/detach and visibility changes start or
 * cancel a looping AnimatorSet. Its update listeners write mStartAngle, mIndeterminateRotateOffset
 * and mIndeterminateSweep, and onDraw reads them. onMeasure forces a square, onSizeChanged centers
 * the icons and insets the arc bounds, and SavedState carries progress and state across
 * instance-state saves.
 */
package com.melviza.booster.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;



import com.melviza.booster.R;

import androidx.core.content.res.ResourcesCompat;

import app.system.DensityUtils;

public class DownloadProgressView extends View {
    /**
     * Values of mState. Through setState only STATE_LOADING starts the indeterminate animation;
     * the other two values pick which icon onDraw shows over the determinate ring.
     */
    public static final int STATE_PAUSED = 0;
    public static final int STATE_CONTINUE = 1;
    public static final int STATE_LOADING = 2;


    /**
     * Shortest arc, in degrees, that the loading animation draws; each step grows the arc from
     * this length and shrinks it back to it.
     */
    private static final float INDETERMINANT_MIN_SWEEP = 15f;
    private RectF mBounds;
    private Paint mPaint; //Stroke Color
    private Paint mPaintBackground;
    private Drawable mPausedDrawable;
    private Drawable mDownloadingDrawable;
    private ValueAnimator mStartAngleRotate;
    private ValueAnimator mProgressAnimator;
    private AnimatorSet mIndeterminateAnimator;

    /**
     * Read from the styled attributes in pixels. It is used both as the paint width and as the
     * inset of mBounds from the padding edge.
     */
    private int mStrokeWidth;
    /**
     * Arc length in degrees for the loading state. Only the animator listeners write it, and it is
     * reset to the minimum on each restart.
     */
    private float mIndeterminateSweep;
    /**
     * Canvas measures angles clockwise from three o'clock, so -90 is twelve o'clock. The back-end
     * animator advances this value, and it is not reset between cycles.
     */
    private float mStartAngle = -90f;
    /**
     * Progress in percent. onDraw maps 0..100 onto 0..360 degrees, and nothing here clamps the
     * value.
     */
    private float mProgress = 0;
    /**
     * Number of grow-then-shrink steps per loading cycle. It is used as a divisor, so it must stay
     * above zero. With 3, each phase lasts 4000 / 3 / 2 = 666 ms in integer math.
     */
    private int mAnimSteps = 3;
    private int mState = STATE_PAUSED;
    /**
     * When set, the pause icon is drawn as a 9 dp square instead of at its intrinsic size.
     */
    private boolean mSmallStyle = false;


    private float mIndeterminateRotateOffset; //This is the value that will be appended to the start angle for the rotation position.

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into the CircleProgressView styleable: 0 is the background
        // color, 1 the arc color, 2 small style and 3 stroke width. Both colors default to red,
        // and the width defaults to a dimension resource.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView
                , defStyleAttr, 0);
        int color = a.getColor(1, Color.RED);
        int backgroudColor = a.getColor(0, Color.RED);
        mStrokeWidth = a.getDimensionPixelSize(3,
                getResources().getDimensionPixelSize(R.dimen.circleprogressview_default_stroke_width));
        mSmallStyle = a.getBoolean(2, false);
        // The TypedArray must be recycled after the last read, so every value needed later is
        // copied into locals or fields first.
        a.recycle();

        //Initialize the paint
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mStrokeWidth);
        // Round caps apply only to the foreground arc; the background paint keeps the default cap.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);

        //Initialize the background paint
        mPaintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBackground.setColor(backgroudColor);
        mPaintBackground.setStrokeWidth(mStrokeWidth);
        mPaintBackground.setStyle(Paint.Style.STROKE);

        // Icons are loaded once with the context theme. Their bounds stay empty until
        // onSizeChanged sets them, so before the first layout they draw at no size.
        mPausedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_download_start, context.getTheme());
        mDownloadingDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_download_pause, context.getTheme());

        //Initialize the bounds of the animation
        mBounds = new RectF();

        // The layout-editor preview shows a ring at 65%, which onDraw turns into a 234-degree arc.
        if (isInEditMode()) {
            mProgress = 65;
        }
    }


    /**
     * Report the current progress.
     *
     * @return The current progress.
     */
    @Keep
    public float getProgress() {
        return mProgress;
    }

    /**
     * Set the progress to a specific value,
     */
    @Keep
    public void setProgress(float progress) {
        // No range check and no animation here; the new value shows on the next draw, and only in
        // the paused and continue states.
        mProgress = progress;
        invalidate();
    }

    /**
     * LOADING starts the loop fresh. Any other state cancels the loop and redraws at once, so the
     * determinate ring and icon replace the spinner. LOADING needs no invalidate here because the
     * animator listeners invalidate on every frame.
     */
    public void setState(int state) {
        mState = state;
        if (state == STATE_LOADING) {
            restartAnimation();
        } else {
            stopAnimation();
            invalidate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animators are cancelled on detach, so returning to a window in LOADING must restart
        // them; the other states have nothing to resume.
        if (mState == STATE_LOADING) {
            restartAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mState == STATE_LOADING) {
            stopAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBounds != null) {
            //render the background circle
            canvas.drawArc(mBounds, -90, 360, false, mPaintBackground);
            if (mState == STATE_PAUSED) {
                // The sweep is progress scaled from percent to degrees: 65 gives 0.65 * 360 = 234
                // degrees clockwise from the top.
                canvas.drawArc(mBounds, -90, mProgress / 100.f * 360, false, mPaint);
                //render the play button icon
                mPausedDrawable.draw(canvas);
            } else if (mState == STATE_CONTINUE) {
                canvas.drawArc(mBounds, -90, mProgress / 100.f * 360, false, mPaint);
                //render the stop button icon
                mDownloadingDrawable.draw(canvas);
            } else if (mState == STATE_LOADING) {
                // The drawn start is the animated start angle plus the rotation offset, so the arc
                // both changes length and drifts around the circle. No icon is drawn while
                // loading.
                canvas.drawArc(mBounds, mStartAngle + mIndeterminateRotateOffset,
                        mIndeterminateSweep, false, mPaint);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //The calculations and animations in this view are based on the view being a circle,
        //if width and height don't match we set the view to be the minimum of the 2.
        int viewWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        int viewHeight = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
        // Example: a measured size of 200 x 120 with 10 px padding on each side leaves a 180 x 100
        // content area. The smaller side, 100, is used for both, so the view ends up 120 x 120.
        int minimum = Math.min(viewWidth, viewHeight);
        setMeasuredDimension(getPaddingLeft() + minimum + getPaddingRight(),
                getPaddingTop() + minimum + getPaddingBottom());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state not produced by onSaveInstanceState goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState saveState = (SavedState) state;
        super.onRestoreInstanceState(saveState.getSuperState());
        // The fields are assigned directly; this neither restarts the animation nor invalidates.
        mProgress = saveState.progress;
        mState = saveState.state;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        SavedState ss = new SavedState(state);
        ss.progress = this.mProgress;
        ss.state = this.mState;
        return ss;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Icons are centered in the full view size, not the padded area. A 48 px icon in a 120 px
        // view gets left = (120 - 48) / 2 = 36 and right = (120 + 48) / 2 = 84.
        mPausedDrawable.setBounds((w - mPausedDrawable.getIntrinsicWidth()) / 2,
                (h - mPausedDrawable.getIntrinsicHeight()) / 2,
                (w + mPausedDrawable.getIntrinsicWidth()) / 2,
                (h + mPausedDrawable.getIntrinsicHeight()) / 2);
        if (mSmallStyle) {
            int size = DensityUtils.dpToPx(getContext(), 9f);
            mDownloadingDrawable.setBounds((w - size) / 2,
                    (h - size) / 2,
                    (w + size) / 2,
                    (h + size) / 2);
        } else {
            mDownloadingDrawable.setBounds((w - mDownloadingDrawable.getIntrinsicWidth()) / 2,
                    (h - mDownloadingDrawable.getIntrinsicHeight()) / 2,
                    (w + mDownloadingDrawable.getIntrinsicWidth()) / 2,
                    (h + mDownloadingDrawable.getIntrinsicHeight()) / 2);
        }

        // The ring uses the smaller padded side, anchored at the top-left padding corner and inset
        // by the full stroke width. Example: 120 x 120 with 10 px padding and a 4 px stroke gives
        // width 100 and bounds (14, 14, 106, 106).
        int width = Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom());
        int paddingL = getPaddingLeft();
        int paddingT = getPaddingTop();
        mBounds.set(paddingL + mStrokeWidth, paddingT + mStrokeWidth,
                paddingL + width - mStrokeWidth, paddingT + width - mStrokeWidth);
    }

    public void restartAnimation() {
        /*
         * In case the animations were in mid-play, stop them before
         * resetting the state.
         */
        if (mStartAngleRotate != null && mStartAngleRotate.isRunning()) {
            mStartAngleRotate.cancel();
        }

        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            mProgressAnimator.cancel();
        }

        if (mIndeterminateAnimator != null && mIndeterminateAnimator.isRunning()) {
            mIndeterminateAnimator.cancel();
        }

        // Each cycle starts from the shortest arc. mStartAngle is not reset: after three steps it
        // ends at 390 + 240 = 630, which is -90 plus two full turns, so the next cycle lines up
        // with its first step.
        mIndeterminateSweep = INDETERMINANT_MIN_SWEEP;
        mIndeterminateAnimator = new AnimatorSet();

        AnimatorSet prevAnimatorSet = null;

        // Steps are chained so that step k plays only after step k - 1 finishes, giving mAnimSteps
        // passes in sequence per cycle.
        for (int k = 0; k < mAnimSteps; k++) {
            AnimatorSet animatorSet = createIndeterminateAnimator(k);
            AnimatorSet.Builder builder = mIndeterminateAnimator.play(animatorSet);
            if (prevAnimatorSet != null) {
                builder.after(prevAnimatorSet);
            }
            prevAnimatorSet = animatorSet;
        }

        // The set restarts itself when it ends, which makes the loop endless. Animator.cancel
        // reports onAnimationCancel before onAnimationEnd, so this listener's own flag keeps a
        // cancelled set from scheduling another cycle, whether stopAnimation or a later
        // restartAnimation cancelled it.
        mIndeterminateAnimator.addListener(new AnimatorListenerAdapter() {
            public boolean wasCancelled = false;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!wasCancelled) {
                    restartAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                wasCancelled = true;
            }
        });

        mIndeterminateAnimator.start();

    }

    /**
     * Cancels and drops every animator so the restart chain ends. The last sweep and angles stay
     * in the fields, but onDraw reads them only in LOADING.
     */
    public void stopAnimation() {
        if (mStartAngleRotate != null) {
            mStartAngleRotate.cancel();
            mStartAngleRotate = null;
        }

        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }

        if (mIndeterminateAnimator != null) {
            mIndeterminateAnimator.cancel();
            mIndeterminateAnimator = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The old visibility is read before super changes it, so only real transitions act:
        // becoming visible restarts the loop, and becoming hidden or gone stops it.
        int current = getVisibility();
        super.setVisibility(visibility);
        if (visibility != current) {
            if (visibility == View.VISIBLE) {
                restartAnimation();
            } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
                stopAnimation();
            }
        }
    }

    /**
     * Builds one grow-and-shrink step. With mAnimSteps at 3, maxSweep = 360 * 2 / 3 + 15 = 255 and
     * start = -90 + step * 240, so the steps begin at -90, 150 and 390 degrees.
     */
    private AnimatorSet createIndeterminateAnimator(final float step) {
        final float maxSweep = 360f * (mAnimSteps - 1) / mAnimSteps + INDETERMINANT_MIN_SWEEP;
        final float start = -90f + step * (maxSweep - INDETERMINANT_MIN_SWEEP);

        //Extending the front of the arc
        ValueAnimator frontEndExtend = ValueAnimator.ofFloat(INDETERMINANT_MIN_SWEEP, maxSweep);
        frontEndExtend.setDuration(4000 / mAnimSteps / 2);
        frontEndExtend.setInterpolator(new DecelerateInterpolator(1));
        // This listener's invalidate also shows the paired rotation animator's changes, because
        // that animator's listener does not invalidate.
        frontEndExtend.addUpdateListener(animation -> {
            mIndeterminateSweep = (float) animation.getAnimatedValue();
            invalidate();
        });

        //Rotating the arc during the front extension
        ValueAnimator frontEndRetract = ValueAnimator.ofFloat(step * 720f / mAnimSteps,
                (0.5f + step) * 720f / mAnimSteps);
        // Rotation runs in parallel over the same 666 ms. For step 0 the offset goes from 0 to 120
        // degrees; for step 1 it goes from 240 to 360.
        frontEndRetract.setDuration(4000 / mAnimSteps / 2);
        frontEndRetract.setInterpolator(new LinearInterpolator());
        frontEndRetract.addUpdateListener(animation -> mIndeterminateRotateOffset = (float) animation.getAnimatedValue());

        //Extending the back of the arc
        ValueAnimator backEndExtend = ValueAnimator.ofFloat(start, start + maxSweep - INDETERMINANT_MIN_SWEEP);
        backEndExtend.setDuration(4000 / mAnimSteps / 2);
        backEndExtend.setInterpolator(new DecelerateInterpolator(1));
        // The tail catches up: sweep = 255 - (mStartAngle - start). As mStartAngle moves 240
        // degrees, the sweep shrinks from 255 back to 15 while the head stays at start + 255.
        backEndExtend.addUpdateListener(animation -> {
            mStartAngle = (float) animation.getAnimatedValue();
            mIndeterminateSweep = maxSweep - mStartAngle + start;
            invalidate();
        });

        //Rotating the arc during the back extension
        ValueAnimator backEndRetract = ValueAnimator.ofFloat((0.5f + step) * 720f / mAnimSteps,
                (1f + step) * 720f / mAnimSteps);
        // Continues the rotation from where the front phase left it; step 0 goes from 120 to 240.
        // Offsets span 0 to 720 over a full cycle and start again at 0, two whole turns, so there
        // is no visible jump.
        backEndRetract.setDuration(4000 / mAnimSteps / 2);
        backEndRetract.setInterpolator(new LinearInterpolator());
        backEndRetract.addUpdateListener(animation -> mIndeterminateRotateOffset = (float) animation.getAnimatedValue());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(frontEndExtend).with(frontEndRetract);
        // The back phase starts once the front rotation ends. Both front animators share one
        // duration, so the two phases do not overlap.
        animatorSet.play(backEndExtend).with(backEndRetract).after(frontEndRetract);
        return animatorSet;
    }

    /**
     * Parcelable holder for progress and state. The Parcel constructor must read a float and then
     * an int, in the same order that writeToParcel writes them.
     */
    public static class SavedState extends BaseSavedState {
        //required field that makes Parcelables from CREATOR
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        public float progress = 0.f;
        public int state = STATE_PAUSED;

        public SavedState(Parcelable parcel) {
            super(parcel);
        }

        private SavedState(Parcel in) {
            super(in);
            progress = in.readFloat();
            state = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
            out.writeInt(state);
        }
    }
}
