/*
 * Draws a stroke whose color comes from a keyframe animation and whose paint may also take an
 * optional animated color filter. The constructor turns the model's cap and join enums into Paint
 * values and subscribes to the color animation. addValueCallback either overrides the color or
 * installs a filter animation. draw writes both values into the shared paint and then hands off to
 * the base stroke drawing.
 */
package animation.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import animation.ValueProvider;

import keyframes.ColorKeyframeAnimation;
import keyframes.ValueCallbackKeyframeAnimation;

import layers.BaseLayer;

import lottie.LottieDrawable;
import lottie.LottieProperties;

import models.StrokeModel;

public final class StrokeContent extends BaseStrokeContent {
  public final BaseLayer layer;
  public final String name;
  public final boolean hidden;
  public final ColorKeyframeAnimation colorAnimation;
  /**
   * Null until a COLOR_FILTER callback is added; each new callback replaces it.
   */
  public ValueCallbackKeyframeAnimation colorFilterAnimation;

  public StrokeContent(LottieDrawable LottieDrawable, BaseLayer layer, StrokeModel strokeModel) {
    // Maps by ordinal: cap 0 is BUTT, 1 is ROUND and any other value is SQUARE; join 0 is MITER, 1
    // ROUND, 2 BEVEL, and any higher ordinal passes null.
    super(
        LottieDrawable,
        layer,
        strokeModel.capType.ordinal() != 0
            ? (strokeModel.capType.ordinal() != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND)
            : Paint.Cap.BUTT,
        strokeModel.joinType.ordinal() != 0
            ? (strokeModel.joinType.ordinal() != 1
                ? (strokeModel.joinType.ordinal() != 2 ? null : Paint.Join.BEVEL)
                : Paint.Join.ROUND)
            : Paint.Join.MITER,
        strokeModel.miterLimit,
        strokeModel.opacity,
        strokeModel.width,
        strokeModel.dashPattern,
        strokeModel.dashOffset);

    this.layer = layer;
    this.name = strokeModel.name;
    this.hidden = strokeModel.hidden;

    colorAnimation = (ColorKeyframeAnimation) strokeModel.color.createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, ValueProvider<T> callback) {
    super.addValueCallback(property, callback);
    // Property keys are compared by identity; 2 is the stroke color key.
    Integer strokeColor = 2;
    // Boxing 2 goes through Integer.valueOf, which returns one cached instance for small values,
    // so == matches a key that was boxed from 2 elsewhere.
    if (property == strokeColor) {
      colorAnimation.setValueCallback(callback);
    } else if (property == LottieProperties.COLOR_FILTER) {
      // The old animation is removed from the layer first so the layer does not keep driving a
      // filter that no longer applies.
      if (colorFilterAnimation != null) {
        layer.removeAnimation(colorFilterAnimation);
      }

      colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback, null);
      colorFilterAnimation.addUpdateListener(this);
      layer.addAnimation(colorFilterAnimation);
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A hidden stroke draws nothing, and the paint is left untouched.
    if (hidden) {
      return;
    }

    // The color is recomputed on every draw from the current keyframe and its progress.
    int color = colorAnimation.getIntValue(colorAnimation.getCurrentKeyframe(), colorAnimation.getKeyframeProgress());
    paint.setColor(color);
    // Without a filter animation the paint keeps whatever color filter it already had.
    if (colorFilterAnimation != null) {
      paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
    }

    super.draw(canvas, parentMatrix, parentAlpha);
  }
}
