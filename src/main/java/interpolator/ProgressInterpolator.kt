package interpolator

import android.animation.TimeInterpolator

/**
 * Eases the boost circle's fill: quick at first, slowing down as it reaches its target.
 */
class ProgressInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        return 1f - (1f - input) * (1f - input)
    }
}
