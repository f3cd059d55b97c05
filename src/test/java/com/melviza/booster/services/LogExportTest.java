/*
 * Before each test, the app context holder is initialised. The tests then write lines through the
 * static logger and read the last file of the app log list. appLog idles the logger thread's
 * looper first, so queued writes reach the file. It fails when no app log file exists. The first
 * test also exports into a temporary folder and lists the zip's entries. The second test switches
 * the logger's enabled flag around debug calls.
 */
package com.melviza.booster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.log.Logger2;
import app.system.AppContextHolder;

/** The app log: lines reach the day's file of the process, and the export zips every log file. */
@RunWith(RobolectricTestRunner.class)
public class LogExportTest {
    @Rule
    public TemporaryFolder exportDir = new TemporaryFolder();

    @Before
    public void setUp() {
        // This runs before any logging in the test, since the logger locates its files through
        // this context.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static String appLog() throws Exception {
        // Writes are queued on the logger's own thread, and idling its looper runs them before the
        // file is read.
        shadowOf(Logger2.instance.getThread().getValue().getLooper()).idle();
        List<File> files = Logger2.getLogFiles(Logger2.LogType.APP, false);
        assertFalse(files.isEmpty());
        // The last file in the returned list is read whole as UTF-8.
        return new String(Files.readAllBytes(files.get(files.size() - 1).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linesAreWrittenAndExported() throws Exception {
        Logger2.info("BOOT", "started the export test");
        Logger2.error("NETWORK", "no route");
        String log = appLog();
        assertTrue(log, log.contains("I/BOOT: started the export test"));
        assertTrue(log, log.contains("E/NETWORK: no route"));

        // The zip goes into the temporary folder, and its name carries the device id after log_.
        File zip = Logger2.exportLog(exportDir.getRoot(), "device-1");
        assertTrue(zip.getName().startsWith("log_device-1_"));
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                names.add(entry.getName());
            }
        }
        // Exactly one entry is expected: the day-named app log, with four-two-two digit date parts
        // and a .0 suffix.
        assertEquals(1, names.size());
        assertTrue(names.get(0), names.get(0).matches("app-\\d{4}-\\d{2}-\\d{2}\\.0\\.log"));
    }

    @Test
    public void debugLinesNeedTheDebugState() throws Exception {
        // While the logger is disabled, the debug line is dropped. The later d() call is written
        // only because the logger was enabled just before it. The flag is set back to false
        // afterwards.
        Logger2.instance.enabled = false;
        Logger2.debug("UI", "hidden line");
        Logger2.instance.enabled = true;
        Logger2.d("UI", "shown line");
        Logger2.instance.enabled = false;
        String log = appLog();
        assertFalse(log, log.contains("hidden line"));
        assertTrue(log, log.contains("D/UI: shown line"));
    }
}
