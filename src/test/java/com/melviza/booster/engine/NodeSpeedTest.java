package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melviza.booster.boostui.Returning;
import com.melviza.booster.ui.activity.MainActivity;
import com.sybetro.task.BaseSpeedTestTask;
import com.sybetro.task.SpeedTestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import apiserver.ApiServer;

/**
 * The speed tests against the server's echo ports: the one that picks the node a boost goes
 * through, and the boost tab's idle test of the server's speed-test tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeSpeedTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startDefault();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Each node gets its pings answered: one result a node, with no loss. */
    @Test
    public void udpPingsMeasureTheNode() throws Exception {
        BaseSpeedTestTask.Task node = new BaseSpeedTestTask.Task("127.0.0.1", 9909);
        Object[] outcome = new Object[1];
        SpeedTestTask test = new SpeedTestTask().addTask(node).setListener(new BaseSpeedTestTask.OnSpeedTestListener() {
            @Override
            public void onFailed(Throwable th) {
                outcome[0] = th;
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(List<BaseSpeedTestTask.Result> results) {
                outcome[0] = results;
            }
        });
        test.start();
        Returning.await(() -> outcome[0] != null);
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof List);
        List<?> results = (List<?>) outcome[0];
        assertEquals(1, results.size());
        BaseSpeedTestTask.Result result = (BaseSpeedTestTask.Result) results.get(0);
        assertEquals(node, result.task);
        assertEquals(0f, result.lossRate, 0f);
        assertTrue(result.averagePing < 1000);
    }

    /** The boost tab runs the server's speed-test task while idle and reports what it measured. */
    @Test
    public void boostTabRunsTheIdleSpeedTestAndReportsIt() throws Exception {
        long before = reports();
        Returning.loggedIn();
        // What the application's start does for a user who agreed on an earlier run.
        app.install.AppBootstrap.start2(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Returning.appLog(), Returning.await(() -> reports() > before));
    }

    private static long reports() {
        Path file = Paths.get("target/api-server/report_netspeed.jsonl");
        try {
            return Files.exists(file) ? Files.readAllLines(file).size() : 0;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
