/*
 * A binder stub that accepts every boost process stage callback and ignores it, for callers that
 * need a listener but no stage handling.
 */
package boost.callback

import com.sybetro.model.MultiPathFile
import com.sybetro.process.OnBoostProcessStageListener

class BoostStageListener : OnBoostProcessStageListener.Stub() {

    override fun onMainLinkResult(success: Boolean) {}

    override fun onStartMainLinkConnect() {}

    override fun onStartDivider() {}

    override fun onDividerResult(success: Boolean) {}

    override fun onTProxyIPDataLoad(
        success: Boolean,
        multiPathFile: MultiPathFile,
        lostRatio: Int
    ) {
    }
}
