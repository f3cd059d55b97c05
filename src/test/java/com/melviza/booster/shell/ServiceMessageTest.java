package com.melviza.booster.shell;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.servicemessage.ServiceMessageHandler;
import app.servicemessage.ServiceMessageHook;
import app.servicemessage.ServiceMessageWorker;

/** The service-message hook that the application installs at start. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessageTest {

    /** A service message waiting behind a later time in the main queue is handed to ActivityThread early. */
    @Test
    public void waitingServiceMessageIsDispatchedEarly() throws Exception {
        Handler activityThreadHandler = ReflectionHelpers.getStaticField(ServiceMessageHook.class, "serviceHandler");
        boolean[] handled = {false};
        Message stopService = Message.obtain(activityThreadHandler, () -> handled[0] = true);
        stopService.what = 116;
        activityThreadHandler.sendMessageDelayed(stopService, 60_000);
        // The hook's 2 s tick runs for the whole process; Robolectric empties every queue between
        // tests, so it is armed again here as install arms it.
        ServiceMessageWorker worker = ReflectionHelpers.getStaticField(ServiceMessageHook.class, "worker");
        new ServiceMessageHandler(worker, worker.getThread().getLooper())
                .sendEmptyMessage(ServiceMessageHandler.DISPATCH_MESSAGE_WHAT);

        for (int i = 0; i < 100 && !handled[0]; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(handled[0]);
    }
}
