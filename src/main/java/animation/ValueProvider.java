package animation;

import anim.ValueSource;

/**
 * Supplies the value of an animated property. {@link #getValue(KeyframeFrame)} receives the
 * current keyframe state; by default it returns the value given to the constructor.
 *
 * @see #getValue(KeyframeFrame)
 */
public class ValueProvider<T> {
  public final ValueSource composition;
  public final KeyframeFrame<T> frameState = new KeyframeFrame<>();

  public ValueProvider() {
    this.composition = null;
  }

  public ValueProvider(ValueSource composition) {
    this.composition = composition;
  }

  /**
   * Returns the value for the given keyframe state.
   *
   * @param frameState The current keyframe value.
   * @return The new value.
   */
  public T getValue(KeyframeFrame<T> frameState) {
    // Returns the constructor argument cast unchecked to T; with the no-argument constructor that
    // is null.
    return (T) composition;
  }

  /**
   * The single frameState is reused for every call, so getValue overrides must not keep it after
   * returning.
   */
  public final T getValueAt(
      float startFrame,
      float endFrame,
      T startValue,
      T endValue,
      float linearKeyframeProgress,
      float interpolatedKeyframeProgress,
      float overallProgress) {
    this.frameState.startFrame = startFrame;
    this.frameState.endFrame = endFrame;
    this.frameState.startValue = startValue;
    this.frameState.endValue = endValue;
    this.frameState.linearKeyframeProgress = linearKeyframeProgress;
    this.frameState.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
    this.frameState.overallProgress = overallProgress;
    return getValue(frameState);
  }
}
