package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybetro.task.BaseSpeedTestTask;
import com.sybetro.task.SpeedTestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import apiserver.ApiServer;

/** The speed test that picks the node a boost goes through, against the server's echo port. */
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
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof List);
        List<?> results = (List<?>) outcome[0];
        assertEquals(1, results.size());
        BaseSpeedTestTask.Result result = (BaseSpeedTestTask.Result) results.get(0);
        assertEquals(node, result.task);
        assertEquals(0f, result.lossRate, 0f);
        assertTrue(result.averagePing < 1000);
    }
}
