/*
 * One Robolectric test walks the overlay log export page step by step. It writes a log line,
 * registers a mail app, tries the e-mail step, runs the download and waits for its toast. It then
 * reads the chooser that the e-mail step starts and the zip it attaches.
 */
package com.melviza.booster.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.LogExportActivity;

import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.log.Logger2;

/**
 * The API-down page of the log export screen: e-mail does nothing until the log is downloaded;
 * after the download the mail app gets the log zip through the FileProvider; Back can't leave.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiDownLogExportTest {

    @Test
    public void downloadedLogIsMailedToSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logger2.info("BOOT", "api down");
        // Draining the logger's own looper makes sure the entry is written before the download
        // step collects the log.
        shadowOf(Logger2.instance.getThread().getValue().getLooper()).idle();
        ComponentName mail = new ComponentName("com.mail.client", "com.mail.client.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("message/rfc822");
        // A compose activity that accepts SEND of message/rfc822 in the default category gives the
        // chooser a target that resolves.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);

        LogExportActivity page = Robolectric.buildActivity(LogExportActivity.class,
                new Intent(app, LogExportActivity.class).putExtra("extra_overlay_ui", true)).setup().get();
        page.findViewById(R.id.export_log_step_email).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.export_log_step_download).performClick();
        String done = app.getString(R.string.download_completed);
        // Polls for up to 10 s for the download_completed toast, idling the main looper every 20
        // ms. The extra second of looper time afterwards lets work posted after the toast finish.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.findViewById(R.id.export_log_step_email).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT. Opening its stream URI through the
        // content resolver must yield a zip with at least one entry.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melviza.booster.provider", zip.getAuthority());
        try (ZipInputStream in = new ZipInputStream(app.getContentResolver().openInputStream(zip))) {
            assertNotNull(in.getNextEntry());
        }

        // Back is pressed after the mail step, and the page must stay open.
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }
}
