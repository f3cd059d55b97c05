package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.LaunchActivity;
import com.melviza.booster.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import app.boost.ui.NewUserAgreementFragment;
import app.boost.ui.NewUserIntroFragment;
import app.boost.ui.NewUserNonSubsFragment;
import app.boost.ui.NewUserSubscriptionFragment;
import app.boost.ui2.AppPreferences;
import app.boost.ui2.AppSessionStore;

/**
 * First run: the launcher screen shows the intro, continue leads to the agreement, agreeing logs
 * the device in against the API server and picks the next guide page, whose continue opens the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGuideTest {


    static Fragment shown(LaunchActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void introAgreementAndGuideLeadToMainScreen() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.firstRun();
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            assertTrue(shown(activity) instanceof NewUserIntroFragment);

            activity.findViewById(R.id.new_user_intro_continue).performClick();
            assertTrue(shown(activity) instanceof NewUserAgreementFragment);

            activity.findViewById(R.id.action_button).performClick();
            assertTrue(AppSessionStore.hasDisplayedAgreement());
            // Without a config (the stand-in serves none to a first run) the guide is the
            // subscription page; with one that doesn't force subscriptions, the plain one.
            Returning.await(() -> shown(activity) instanceof NewUserSubscriptionFragment
                    || shown(activity) instanceof NewUserNonSubsFragment);
            Fragment guide = shown(activity);
            boolean subscription = guide instanceof NewUserSubscriptionFragment;
            assertTrue(guide + "\n" + Returning.appLog(), subscription || guide instanceof NewUserNonSubsFragment);
            assertNotNull(AppSessionStore.getSessionId());

            activity.findViewById(subscription ? R.id.new_user_subscription_continue : R.id.new_user_non_subs_continue).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertEquals(subscription, next.getBooleanExtra("extra_open_subscription_page", !subscription));
            assertTrue(AppPreferences.getPrefs().getBoolean("pref_key_has_completed_user_guide", false));
        } finally {
            server.stop();
        }
    }
}
