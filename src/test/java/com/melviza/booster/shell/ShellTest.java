/*
 * Checks under Robolectric what the application does when the process starts, and what
 * AppBootstrap.start2 wires once the agreement flag is stored. The tests share state through
 * AppSessionStore's preferences, so each start-up test clears them first and then sets only the
 * keys its case needs. Screens are built with ActivityController and driven through pause, stop
 * and destroy, so that lifecycle-bound behaviour runs in its real order.
 */
package com.melviza.booster.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.melviza.booster.core.GbApplication;
import com.ps.framework.core.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import io.sentry.Sentry;

import java.util.concurrent.TimeUnit;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.boost.ui2.AppInfoProvider;
import app.boost.ui2.AppSessionStore;
import app.boost.ui2.NetworkMonitor;
import app.boot.CrashReportHandler;
import app.boot.ForegroundTracker;
import app.install.AppBootstrap;
import app.nettest.NetSpeedReporter;
import app.system.AppContextHolder;
import network.NetworkHolder;

/** The process start and the screens' shared request queue. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void applicationFillsTheContextHolderAtStart() {
        // Robolectric creates the application the manifest names before the test body runs, so the
        // holder must already be filled at this point.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GbApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getContext());
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getApp());
    }

    @Test
    public void leavingAScreenCancelsOnlyItsOwnRequests() {
        // setup() runs create, start and resume, so the screen is live before its requests are
        // queued.
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        Request<String> own = new StringRequest(Request.Method.GET, "https://mobile.api.example/v3/own", r -> { }, e -> { });
        // The activity instance is the tag, while the other request's string tag stands for a
        // different screen that stays open.
        own.setTag(screen.get());
        Request<String> other = new StringRequest(Request.Method.GET, "https://mobile.api.example/v3/other", r -> { }, e -> { });
        other.setTag("another screen");
        NetworkHolder holder = NetworkHolder.getInstance(screen.get());
        holder.add(own);
        holder.add(other);

        // Lifecycle steps must come in this order. Only the request tagged with this screen is
        // expected to be cancelled by the end.
        screen.pause().stop().destroy();

        assertTrue(own.isCanceled());
        assertFalse(other.isCanceled());
        // This keeps the surviving request from staying pending in the holder's queue.
        other.cancel();
    }

    /** The process start-up that the agreement opens: channels, crash handler, receivers, reporters. */
    @Test
    public void startUpAfterTheAgreementWiresTheProcess() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The cleared store with only the agreement flag set leaves no stored version, so start2
        // takes the full start-up path without a downgrade.
        AppSessionStore.getPreferences().edit().clear().putBoolean("have_displayed_agreement_when_launch_0", true).commit();

        AppBootstrap.start2(null);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("accelerate"));
        assertNotNull(notifications.getNotificationChannel("message_push"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")));
        // This compares by identity with the field AppInfoProvider holds, so another receiver
        // instance of the same type would not pass.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == AppInfoProvider.getInstance().packageReceiver));
        assertTrue(NetSpeedReporter.INSTANCE.getUploadUrl().endsWith("/report/netspeed"));
        // Start-up records 386 as the last version. The downgrade test below relies on this: its
        // stored 400 is higher.
        assertEquals(386, AppSessionStore.getPreferences().getInt("gb_last_version", 0));
        // With no earlier version stored, nothing is wiped.
        assertFalse(shadowOf(app.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
        // Crash reporting starts off the main thread.
        for (int i = 0; i < 100 && !Sentry.isEnabled(); i++) {
            // Up to 100 rounds of 50 ms idling plus a 50 ms sleep, about 10 s at most, before the
            // assertion below decides.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(Sentry.isEnabled());
    }

    /** The activity tracker that start-up installs follows the screens the app shows and closes. */
    @Test
    public void startUpTracksTheScreens() {
        AppSessionStore.getPreferences().edit().clear().putBoolean("have_displayed_agreement_when_launch_0", true).commit();
        AppBootstrap.start2(null);
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();

        // After setup the tracker reports this screen as the current one. Only the stack is
        // checked again after destroy.
        assertSame(screen.get(), ForegroundTracker.currentActivity);
        assertTrue(AppInfoProvider.getInstance().activityStack.contains(screen.get()));

        screen.pause().stop().destroy();
        assertFalse(AppInfoProvider.getInstance().activityStack.contains(screen.get()));
    }

    /** Nothing starts before the agreement; after a downgrade the user's data is wiped. */
    @Test
    public void startUpWaitsForTheAgreementAndWipesDataOnDowngrade() {
        Application app = RuntimeEnvironment.getApplication();
        // A version of 400 is stored without the agreement flag.
        AppSessionStore.getPreferences().edit().clear().putInt("gb_last_version", 400).commit();
        AppBootstrap.start2(null);
        // The value is unchanged, which shows start2 did nothing. Had it run, it would have
        // written 386, as the test above shows.
        assertEquals(400, AppSessionStore.getPreferences().getInt("gb_last_version", 0));

        // The stored 400 is kept and the flag is added. Starting again now meets a stored version
        // above the 386 start-up records, so user data is cleared.
        AppSessionStore.getPreferences().edit().putBoolean("have_displayed_agreement_when_launch_0", true).commit();
        AppBootstrap.start2(null);
        assertTrue(shadowOf(app.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    /** Screen off marks the device locked until the user is present again. */
    @Test
    public void screenOffLocksAndUserPresentUnlocks() {
        Context app = RuntimeEnvironment.getApplication();
        // Broadcasts are only delivered once the main looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppSessionStore.getPreferences().getBoolean("aer_screen_locked", false));
        // The stored state string starts with "false_" after screen-off.
        assertTrue(AppSessionStore.getPreferences().getString("aer_screen_state_time", "").startsWith("false_"));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The default here is true, so only an explicitly stored false passes.
        assertFalse(AppSessionStore.getPreferences().getBoolean("aer_screen_locked", true));
    }
}
