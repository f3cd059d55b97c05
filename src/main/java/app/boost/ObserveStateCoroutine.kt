/*
 * Forwards boost stages from the controller's state flow to a remote stage listener. run collects
 * stateFlow. Five states map to callbacks: MAIN_LINK_CONNECT to onStartMainLinkConnect,
 * MAIN_LINK_SUCCEED and MAIN_LINK_ERROR to onMainLinkResult(true/false), START_DIVIDER to
 * onStartDivider, and BOOST_SUCCEED to onDividerResult(true). Every other state is ignored.
 * Because a StateFlow keeps only its latest value, a state replaced before the collector runs is
 * never seen.
 */
package app.boost

import com.sybetro.model.State
import com.sybetro.model.VpnState
import com.sybetro.process.BoostStageClient
import com.sybetro.process.OnBoostProcessStageListener
import kotlinx.coroutines.flow.FlowCollector

class ObserveStateCoroutine(
    private val controller: BoostController,
    private val stageClient: BoostStageClient
) {

    suspend fun run() {
        // Collecting a StateFlow does not complete, so this only ends when the coroutine is
        // cancelled, as StartBoostCoroutine does through observerJob.
        controller.stateFlow.collect(StateChangeCollector(stageClient))
    }

    private class StateChangeCollector(
        private val stageClient: BoostStageClient
    ) : FlowCollector<VpnState> {

        override suspend fun emit(value: VpnState) {
            // States are matched by identity. Each branch fetches the service anew and catches its
            // own exception, so a failed cast or remote call does not end collection.
            when {
                value.state === State.MAIN_LINK_SUCCEED -> {
                    try {
                        val stageListener = stageClient.service as OnBoostProcessStageListener?
                        stageListener?.onMainLinkResult(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                value.state === State.MAIN_LINK_CONNECT -> {
                    try {
                        val stageListener = stageClient.service as OnBoostProcessStageListener?
                        stageListener?.onStartMainLinkConnect()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                value.state === State.MAIN_LINK_ERROR -> {
                    try {
                        val stageListener = stageClient.service as OnBoostProcessStageListener?
                        stageListener?.onMainLinkResult(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                value.state === State.START_DIVIDER -> {
                    try {
                        val stageListener = stageClient.service as OnBoostProcessStageListener?
                        stageListener?.onStartDivider()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                value.state === State.BOOST_SUCCEED -> {
                    try {
                        val stageListener = stageClient.service as OnBoostProcessStageListener?
                        stageListener?.onDividerResult(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
