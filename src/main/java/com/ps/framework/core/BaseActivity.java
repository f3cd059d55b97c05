package com.ps.framework.core;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.Iterator;

import network.NetworkHolder;
import request.RequestRegistry;
import request.RequestTask;

public class BaseActivity extends AppCompatActivity {
    
    /**
     * 是否已经恢复过
     */
    public boolean resumed = false;

    public final void cancelRequest(RequestTask<?> request) {
        RequestRegistry requestRegistry = NetworkHolder.get(this).registry;
        // With no registry, nothing is cancelled.
        if (requestRegistry != null) {
            // Locks on the task set while iterating; every task equal to request is cancelled, not
            // only the first.
            synchronized (requestRegistry.tasks) {
                Iterator<RequestTask> iterator = ((HashSet<RequestTask>) requestRegistry.tasks).iterator();

                while (iterator.hasNext()) {
                    RequestTask task = iterator.next();
                    if (task.equals(request)) {
                        task.cancel();
                    }
                }

            }
        }
    }

    public void onResumeAgain() {

    }

    @Override
    public void onDestroy() {
        NetworkHolder.get(this).release(this);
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
