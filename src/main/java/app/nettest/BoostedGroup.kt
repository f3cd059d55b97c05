/*
 * Starting a boosted scene removes its gid from the shared, insertion-ordered boostedGids set.
 */
package app.nettest

class BoostedGroup(
    val gid: String,
    val tasks2: List<SpeedTestTask2>,
) : BaseSpeedTestScene(GroupState.BOOSTED) {

    companion object {
        val boostedGids = linkedSetOf<String>()
    }

    override fun start() {
        boostedGids -= gid
    }
}
