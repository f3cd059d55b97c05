/*
 * Maps an animation fraction to an output by lookup in a table of values spaced evenly over zero
 * to one, which subclasses pass to the constructor. Inputs at or beyond either end are clamped.
 */
package app.interpolator;

import objects.ToStringHelper;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // Needs at least two values. With five values, step is 0.25, so input 0.6 gives position 2
        // and weight 0.4 between values[2] and values[3]. The min keeps position + 1 in bounds.
        final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        final float quantized = position * step;
        final float difference = input - quantized;
        final float weight = difference / step;
        return ToStringHelper.interpolate(values[position + 1], values[position], weight, values[position]);
    }
}
