package com.melviza.booster.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.melviza.booster.core.GbApplication;
import com.ps.framework.core.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.system.AppContextHolder;
import network.NetworkHolder;

/** The process start and the screens' shared request queue. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void applicationFillsTheContextHolderAtStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GbApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getContext());
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getApp());
    }

    @Test
    public void leavingAScreenCancelsOnlyItsOwnRequests() {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        Request<String> own = new StringRequest(Request.Method.GET, "https://mobile.api.example/v3/own", r -> { }, e -> { });
        own.setTag(screen.get());
        Request<String> other = new StringRequest(Request.Method.GET, "https://mobile.api.example/v3/other", r -> { }, e -> { });
        other.setTag("another screen");
        NetworkHolder holder = NetworkHolder.getInstance(screen.get());
        holder.add(own);
        holder.add(other);

        screen.pause().stop().destroy();

        assertTrue(own.isCanceled());
        assertFalse(other.isCanceled());
        other.cancel();
    }
}
