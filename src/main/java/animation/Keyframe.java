/*
 * Holds one animation segment: a start and end value over a frame range, with either one
 * interpolator or separate x and y ones. Progress positions are derived from the frames relative
 * to the composition's frame span and cached in startProgress and endProgress on first request,
 * with Float.MIN_VALUE marking a value not yet computed. A keyframe built without a composition
 * reports progress 0 to 1, so it covers the whole animation.
 */
package animation;

import anim.Composition;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * A single keyframe: start and end values, start and end frames and the interpolators between them.
 * A keyframe made from a single value holds that value for the whole animation.
 */
public class Keyframe<T> {

  public final Composition composition;
  public float startValueFloat = -3.9876458E06F;
  public float endValueFloat = -3.9876458E06F;
  public int startValueInt = 784923401;
  public int endValueInt = 784923401;
  public final T startValue;
  public T endValue;
  public final Interpolator interpolator;
  public final Interpolator xInterpolator;
  public final Interpolator yInterpolator;
  public final float startFrame;
  public Float endFrame;

  public PointF pathCp1 = null;
  public PointF pathCp2 = null;

  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;

  public Keyframe(
      Composition composition,
      T startValue,
      T endValue,
      Interpolator interpolator,
      float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Split-interpolator form: the values are cast unchecked to T, and endFrame stays null, so
   * getEndProgress reports 1.
   */
  public Keyframe(
      Composition composition,
      Object startValue,
      Object endValue,
      Interpolator xInterpolator,
      Interpolator yInterpolator,
      float startFrame) {
    this.composition = composition;
    this.startValue = (T) startValue;
    this.endValue = (T) endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = null;
  }

  public Keyframe(
      Composition composition,
      T startValue,
      T endValue,
      Interpolator interpolator,
      Interpolator xInterpolator,
      Interpolator yInterpolator,
      float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Static keyframe: same start and end value, no composition and no interpolators, so
   * hasNoInterpolator returns true and progress spans 0 to 1.
   */
  public Keyframe(T value) {
    composition = null;
    startValue = value;
    endValue = value;
    interpolator = null;
    xInterpolator = null;
    yInterpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  /**
   * True only when all three interpolators are null, as in the single-value constructor.
   */
  public final boolean hasNoInterpolator() {
    return interpolator == null &&
            xInterpolator == null &&
            yInterpolator == null;
  }

  public final float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    // Computed once; example with composition frames 0 to 100, startFrame 20 and endFrame 50:
    // start progress 0.2 plus 30 / 100 gives 0.5.
    if (endProgress == Float.MIN_VALUE) {
      // Without an end frame the keyframe is treated as ending at progress 1.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float durationFrames = endFrame - startFrame;
        float compositionDurationFrames =
                composition.endFrame - composition.startFrame;
        endProgress = startProgress + (durationFrames / compositionDurationFrames);
      }
    }
    return endProgress;
  }

  public final float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    // Position of startFrame within the composition's span, e.g. startFrame 20 in 0 to 100 gives
    // 0.2; a startFrame before composition.startFrame gives a negative value.
    if (startProgress == Float.MIN_VALUE) {
      startProgress = (startFrame - composition.startFrame)
              / (composition.endFrame - composition.startFrame);
    }
    return startProgress;
  }

  @Override
  public final String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
            + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
