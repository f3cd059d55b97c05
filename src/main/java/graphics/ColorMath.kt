package graphics

/** Small colour arithmetic shared by the colour interpolation helpers. */
object ColorMath {
    /** (end - start) * fraction + origin: with origin = start, the point [fraction] of the way from start to end. */
    @JvmStatic
    fun lerp(end: Float, start: Float, fraction: Float, origin: Float): Float = (end - start) * fraction + origin
}
