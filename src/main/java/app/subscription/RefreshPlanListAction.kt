/*
 * Scrolls the plan list to the position held in the shared IntRef, read at call time so later
 * updates apply.
 */
package app.subscription

import com.melviza.booster.ui.activity.Subscription2Activity
import kotlin.jvm.internal.Ref

internal class RefreshPlanListAction(private val activity: Subscription2Activity, private val state: Ref.IntRef) : Function0<Unit> {
    override fun invoke() {
        activity.binding.recyclerView.scrollToPosition(state.element)
    }

}
