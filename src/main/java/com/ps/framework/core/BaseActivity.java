package com.ps.framework.core;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import network.NetworkHolder;

public class BaseActivity extends AppCompatActivity {
    
    /**
     * 是否已经恢复过
     */
    public boolean resumed = false;

    public final void cancelRequest(Request<?> request) {
        RequestQueue requestRegistry = NetworkHolder.getInstance(this).registry;
        // With no registry, nothing is cancelled.
        if (requestRegistry != null) {
            // The queue walks its current requests under its own lock; every request equal to
            // request is cancelled, not only the first.
            requestRegistry.cancelAll(task -> task.equals(request));
        }
    }

    public void onResumeAgain() {

    }

    @Override
    public void onDestroy() {
        NetworkHolder.getInstance(this).release(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets the flag; every later one calls onResumeAgain.
        if (!resumed) {
            resumed = true;
        } else {
            onResumeAgain();
        }
    }
}
