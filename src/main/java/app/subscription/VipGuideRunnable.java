/*
 * Decides after the main screen starts whether to open the VIP trial guide.
 */
package app.subscription;

import com.melviza.booster.model.SplashScreen;
import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.response.SetupResponse;
import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity;

import app.boost.ui2.AppSessionStore;

public final class VipGuideRunnable implements Runnable {
    public final boolean fromSplash;
    public final MainActivity activity;
    public final UserInfo user;

    public VipGuideRunnable(MainActivity activity,UserInfo user,boolean fromSplash) {
        this.activity = activity;
        this.user = user;
        this.fromSplash = fromSplash;
    }

    @Override
    public final void run() {
        int consent = MainActivity.DEFAULT_VALUE;
        activity.getClass();
        // Setup is reloaded first, so the checks use the current AppSessionStore.setup value.
        AppSessionStore.loadSetup();
        SetupResponse setup = AppSessionStore.setup;
        // The guide opens only when the user is known and not VIP, and setup asks for a
        // subscription prompt after launch. The screen must also not have come from the splash,
        // and no splash screen may be able to display on main.
        if (user != null && !user.isVipUser() && setup != null && setup.subscribeAfterLaunchApp && !fromSplash && !SplashScreen.Companion.canDisplayOnMain()) {
            VipTrialUserGuideActivity.TrialGuideLauncher companion = VipTrialUserGuideActivity.TrialGuideLauncher;
            VipTrialUserGuideActivity.TrialGuideLauncher.launch(activity, 100025, null, null, false, null);
        }
    }
}
