package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.LogExportActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tools screen's traceroute: the typed destination is traced (ICMP, the traceroute executable
 * in the native library folder) and the report is shared as a text file.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceRouteToolTest {

    /**
     * This searches the view tree depth-first in child order and returns the first EditText it
     * finds. It returns null when the tree has none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void traceReportIsSharedAsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installer fills the app's native library folder; here it is the build's target/native.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        LogExportActivity page = Robolectric.buildActivity(LogExportActivity.class).setup().get();
        page.findViewById(R.id.traceroute).performClick();
        // The latest dialog is the one the traceroute click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog.getWindow().getDecorView()).setText("127.0.0.1");
        // Confirming starts the trace. The share intent appears later, which is why the loop below
        // polls for it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent share = null;
        long end = System.currentTimeMillis() + 20_000;
        // Each round idles the main looper, waits 50 ms, and then checks whether the page has
        // started an activity.
        while (share == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            share = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(share);
        // A chooser carries the real send intent in EXTRA_INTENT. A direct share is the send
        // intent itself.
        Intent send = share.hasExtra(Intent.EXTRA_INTENT) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        assertEquals("text/plain", send.getType());
        Uri report = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(report)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text, text.contains(" 1  127.0.0.1  "));
        }
    }
}
