/*
 * On every resume of the observed lifecycle, reconfigures and rebinds the owner dialog. When
 * owner.started is set, it logs one exposure event chosen by the shared isVipUser flag, then
 * clears started so later resumes do not log again.
 */
package app.boost.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class VipCardLifecycleObserver(
    private val owner: VipTrialGuideDialog2,
    private val isVipUser: Ref.BooleanRef
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            owner.configure()
            owner.bindContent()
            if (owner.started) {
                owner.logEvent(
                    if (isVipUser.element) "VIP_DUALINFO_POPUP_EXPOSE" else "PROMOTEDUAL_POPOUT_EXPOSE",
                    null
                )
                owner.started = false
            }
        }
    }
}
