/*
 * Acts as the launch screen, which either hands control to MainActivity or hosts a guide. When it
 * opens on top of an existing task through a launcher-style intent, it passes the extras on to
 * MainActivity if an "intent_uri" extra is present, then closes at once. Otherwise, when
 * ConsentGate reports no consent is needed, it styles the window and shows a GuideFragment wired
 * to a GuideListener. In the other case it runs a ForwardRunnable, either immediately or after
 * waiting on AppState with a 3-second fallback. forwardToMain copies the relevant parts of the
 * launch intent into a MainActivity intent and closes this screen.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import com.melviza.booster.R;

import com.ps.framework.core.BaseActivity;
import base.GuideListener;

import guide.GuideFragment;

import task.ForwardRunnable;

import util.AdManager;
import com.melviza.booster.model.AppState;
import util.ConsentGate;
import util.ErrorLog;
import util.StartupWaiter;
import util.WindowStyler;

import th.j_2;

/**
 * 启动页
 */
public final class LaunchActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early exit needs all three checks: this activity is not the task root, the intent
        // carries the LAUNCHER category, and the action check against ACTION_MAIN passes.
        if (!isTaskRoot()                                   //not first Activity in this task
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && j_2.a(getIntent().getAction(), Intent.ACTION_MAIN)) {
            try {
                // MainActivity is started only when an "intent_uri" extra is present; without it
                // the activity just finishes and the existing task stays as it was.
                if (getIntent() != null && getIntent().hasExtra("intent_uri")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    if (getIntent() != null) {
                        Bundle b = getIntent().getExtras();
                        if (b != null) {
                            intent.putExtras(b);
                        }
                    }
                    // Together, CLEAR_TOP and SINGLE_TOP reuse a MainActivity already in the task
                    // and deliver the extras to it, instead of stacking a new instance.
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            } catch (Throwable e) {
                // Errors are only reported, and control still reaches finish, so this duplicate
                // launch screen never stays open.
                ErrorLog.report(e);
            }
            finish();
            // Returning here keeps a finishing activity from inflating its layout, adding the
            // guide or forwarding a second time.
            return ;
        }

        if (!ConsentGate.needsConsent()) {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            androidx.core.view.c_2 wic = new androidx.core.view.c_2(window, decorView);
            wic.a.a(1);
            Window window2 = getWindow();
            View decorView2 = getWindow().getDecorView();
            androidx.core.view.c_2 wic2 = new androidx.core.view.c_2(window2, decorView2);
            wic2.a.a(2);

            WindowStyler.apply(this);
            setContentView(R.layout.activity_launch);

            GuideFragment fragment = null;
            // After recreation the fragment manager restores the "guide" fragment itself, so a tag
            // lookup prevents adding a second copy.
            if (savedInstanceState != null) {
                fragment = (GuideFragment) getSupportFragmentManager().findFragmentByTag("guide");
            }

            if (fragment == null) {
                fragment = new GuideFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment, "guide")
                        .commit();
            }
            // The listener is set on every pass, including for a restored fragment, because a
            // plain field like this is not rebuilt with the fragment.
            fragment.listener = new GuideListener(this);
        } else {
            AppState state = AppState.instance;
            ForwardRunnable forward = new ForwardRunnable(this, 1);
            // If AdManager is not ready, the forward is posted to the main looper right away with
            // no timeout.
            if (!AdManager.getInstance().isReady()) new Handler(Looper.getMainLooper()).post(forward);
            else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // This flag is shared by the 3-second fallback and the StartupWaiter, so both can
                // see whether forwarding has already happened.
                java.util.concurrent.atomic.AtomicBoolean forwarded = new java.util.concurrent.atomic.AtomicBoolean(false);
                // 3 秒后若仍未跳转则直接跳转
                mainHandler.postDelayed(() -> {
                    // compareAndSet lets the fallback run the forward only if nothing set the flag
                    // first, and it marks the forward as done.
                    if (forwarded.compareAndSet(false, true)) forward.run();
                }, 3000);
                long _t0 = SystemClock.uptimeMillis();
                AppState.whenReady(new StartupWaiter(mainHandler, forward, forwarded, _t0, this));
            }
        }
    }

    /**
     * For a VIEW action, the action and data are copied. For MAIN, all extras are copied. The
     * LAUNCHER category is carried over, so MainActivity sees how the app was opened.
     */
    public final void forwardToMain() {
        Intent launch = new Intent(this, MainActivity.class);
        if (j_2.a(getIntent().getAction(), Intent.ACTION_VIEW)) {
            launch.setAction(getIntent().getAction());
            launch.setData(getIntent().getData());
        }
        if (j_2.a(getIntent().getAction(), Intent.ACTION_MAIN))
            launch.putExtras(getIntent());
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER))
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(launch);

        // With no transition animation, the hand-off looks seamless, and finish removes the launch
        // screen from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }
}
