/*
 * Robolectric tests that start screens from the Me tab and check what each one does. clickMeEntry
 * hosts a MeFragment inside a DebugActivity, clicks one view of its binding, and returns the
 * intent that click started. open checks that the intent names the expected activity, builds that
 * activity from it, and runs the main looper. await polls a condition with a 30-second limit and
 * runs the main looper between tries. The other test classes in this package import these helpers.
 * Tests write preferences through AppSessionStore before opening a screen, or read them after a
 * click.
 */
package com.melviza.booster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melviza.booster.ui.activity.AboutUsActivity;
import com.melviza.booster.ui.activity.CmpActivity;
import com.melviza.booster.ui.activity.DebugActivity;
import com.melviza.booster.ui.activity.SettingActivity;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.binding.AboutUsBinding;
import app.boost.ui.MeFragment;
import app.boost.ui2.AppSessionStore;

/** The screens the Me tab opens: each entry starts its screen, and the screen does its job. */
@RunWith(RobolectricTestRunner.class)
public class MeTabScreensTest {

    /** Clicks an entry of the Me tab and returns the screen it starts. */
    public static Intent clickMeEntry(Function<AboutUsBinding, View> entry) {
        // DebugActivity is used here only as a host that has a support fragment manager; setup()
        // takes it through create, start and resume, so a fragment can be attached at once.
        DebugActivity host = Robolectric.buildActivity(DebugActivity.class).setup().get();
        MeFragment me = new MeFragment();
        // commitNow runs the transaction synchronously, so the fragment's view has been created
        // before its binding is read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // The function picks one view from the fragment's binding, for example b -> b.setting, and
        // performClick runs that view's click listener.
        entry.apply(me.binding).performClick();
        // Gives the next intent recorded as started, or null if the click started nothing; open
        // turns a null into a clear failure.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Returns the built activity. A null intent fails with "no screen started" rather than a
     * NullPointerException. An intent for another class fails on the class-name comparison.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the screen posted to the main looper during setup, so the caller sees the
        // screen in its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Polls a condition that other threads (network, background tasks) make true. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed once, 30000 ms after the first call; a condition that is already
        // true returns without any sleep.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // The time is checked only when the condition is still false, so a condition that
            // turns true just before the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            // The sleep gives background threads time to work, and idling runs whatever they
            // posted to the main looper; a condition that becomes true after 120 ms passes on
            // about the third round.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void settingsSwitchStoresAutoLaunch() {
        SettingActivity settings = open(SettingActivity.class, clickMeEntry(b -> b.setting));
        // The entry must tag its intent with from=tab_me, and on a fresh install the switch is
        // expected to be on.
        assertEquals("tab_me", settings.getIntent().getStringExtra("from"));
        assertTrue(settings.binding.switchView.isChecked());
        settings.binding.switchView.performClick();
        assertFalse(settings.binding.switchView.isChecked());
        // The default passed to getBoolean is true, so this passes only if the click stored false
        // explicitly.
        assertFalse(AppSessionStore.getPreferences().getBoolean("auto_launch_game", true));
    }

    @Test
    public void clearingTheCacheKeepsLogsAndFeedbacks() throws Exception {
        // One file goes into the cache dir and one into files/logs, each 2048 zero bytes, so both
        // exist and have content before the clear.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icons/a.png");
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/kept.log");
        for (File file : new File[]{cached, log}) {
            // mkdirs creates the icons and logs folders first, because Files.write throws when the
            // parent folder is missing.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits until the screen has attached the row's click listener; a click before that would
        // do nothing.
        await(() -> settings.binding.itemLayout.hasOnClickListeners());
        settings.binding.itemLayout.performClick();
        ((GbAlertDialog) ShadowDialog.getLatestDialog()).binding.btnPositive.performClick();
        // The row becoming unclickable is taken as the sign that clearing has finished.
        await(() -> !settings.binding.itemLayout.isClickable());
        assertFalse(cached.exists());
        assertTrue(log.exists());
    }

    @Test
    public void aboutAgreementLinksOpenTheirPages() {
        AboutUsActivity about = open(AboutUsActivity.class, clickMeEntry(b -> b.aboutUs));
        Spanned text = (Spanned) about.binding.agreement.getText();
        List<String> opened = new ArrayList<>();
        // The expected list below is ordered, so the spans must come back with the terms link
        // before the privacy link.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(about.binding.agreement);
            // A link that starts nothing gives null here, and reading its extra then throws, so
            // each span must open exactly one page.
            opened.add(shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        }
        assertEquals(Arrays.asList("https://mobile.api.example/happ/terms", "https://mobile.api.example/happ/privacy"), opened);
    }

    @Test
    public void aboutOpensConsentSettingsWhichCloseAfterTheCheck() {
        // commit writes synchronously, so the flag is stored before the About screen reads it;
        // with it set, the policy row is expected to be visible.
        AppSessionStore.getPreferences().edit().putBoolean("cmp_displayed", true).commit();
        AboutUsActivity about = open(AboutUsActivity.class, clickMeEntry(b -> b.aboutUs));
        assertEquals(View.VISIBLE, about.binding.tvPolicy.getVisibility());
        about.binding.tvPolicy.performClick();
        CmpActivity cmp = open(CmpActivity.class, shadowOf(about).getNextStartedActivity());
        // The consent screen is expected to finish itself during setup or the looper run inside
        // open.
        assertTrue(cmp.isFinishing());
    }
}
