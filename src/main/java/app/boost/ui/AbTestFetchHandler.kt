/*
 * Logs an A/B request for the new-user flow experiment, then fetches it with a 3000 ms timeout and
 * "to_triggerpage" as fallback; the Boolean this handler receives becomes the guide callback's
 * useLegacyGuide flag.
 */
package app.boost.ui

import com.melviza.booster.model.log.saveOthersLog
import com.sensorsdata.abtest.SensorsABTest
import app.boost.ui2.AbTestCallback
import dialog.LoadingDialog

internal class AbTestFetchHandler(
    private val loadingDialog: LoadingDialog,
    private val owner: NewUserAgreementFragment
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val guideCallback = NewUserGuideCallback(loadingDialog, owner, p1)

        saveOthersLog("AB_REQUEST", Pair("ab_parameter", "newuser_flow_abtest"));

        SensorsABTest.shareInstance().fastFetchABTest(
            "newuser_flow_abtest", "to_triggerpage", 3000,
            AbTestCallback("newuser_flow_abtest", guideCallback, "to_triggerpage")
        );
    }
}
