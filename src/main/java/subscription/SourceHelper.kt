package subscription

/**
 * The enter source the subscription and campaign logs report for a page opened from a scene.
 */
object SourceHelper {
    /** The scene id a page was opened with is the enter source its logs carry. */
    @JvmStatic
    fun enterSource(scene: Int): Int = scene
}
