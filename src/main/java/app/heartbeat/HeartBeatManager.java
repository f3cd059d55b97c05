/*
 * Coordinates heartbeat work using a context, a set of registered task types, a user-agent
 * provider and an executor. Background tasks are scheduled on that executor only when the platform
 * is older than Android N or the device user is unlocked. getState asks a limiter, built on each
 * call from the context and store name, whether a heartbeat is due, and records it as sent when it
 * is. startHeartBeat returns its Task, while sendPending schedules its work without returning it.
 */
package app.heartbeat;

import app.sdk.ContextUtil;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import inject.Provider;
import useragent.UserAgentSource;

import io.sentry.N0_2;
import io.sentry.O0_2;

import java.util.Set;
import java.util.concurrent.Executor;

import tasks.Task;
import tasks.Tasks;

/**
 * 心跳管理器，在执行器上异步处理心跳任务
 */
public final class HeartBeatManager implements HeartBeatTaskSource, HeartBeatStateSource {
    public final Executor executor;
    public final Context context;
    public final Set<TaskType> callbacks;
    public final Provider<UserAgentSource> userAgentProvider;
    public final HeartBeatLimiterFactory stateProvider;

    /**
     * This constructor always throws NullPointerException, so usable instances come only from the
     * five-argument constructor.
     */
    public HeartBeatManager() {
        throw null;
    }

    public HeartBeatManager(Context context, String s, Set<TaskType> callbacks, Provider<UserAgentSource> userAgentProvider, Executor executor) {
        stateProvider = new HeartBeatLimiterFactory(context,s);
        this.callbacks = callbacks;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    @Override
    public Task startHeartBeat() {
        // Android N 及以上且用户未解锁时直接返回空结果
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || ContextUtil.isUserUnlocked(this.context)) {
            O0_2 task = new O0_2(1,this);
            return Tasks.call(this.executor, task);
        } else {
            return Tasks.forResult("");
        }
    }

    @NonNull
    @Override
    public synchronized int getState() {
        // Synchronized so two callers cannot both find a heartbeat due before onHeartBeatSent
        // records it. Returns 3 when one was due and recorded, otherwise 1.
        long now = System.currentTimeMillis();
        HeartBeatLimiter limiter = this.stateProvider.get();
        if (limiter.shouldSendHeartBeat(now)) {
            limiter.onHeartBeatSent();
            return 3;
        }
        return 1;
    }

    /**
     * 有回调且用户已解锁时，在执行器上异步处理
     */
    public void sendPending() {
        // With no registered task types, nothing is scheduled; a locked user on API 24 or later
        // also skips scheduling.
        if (this.callbacks.size() <= 0) {
            Tasks.forResult(null);
        } else if (Build.VERSION.SDK_INT >= 24 && !ContextUtil.isUserUnlocked(this.context)) {
            Tasks.forResult(null);
        } else {
            N0_2 task = new N0_2(2,this);
            Tasks.call(this.executor, task);
        }
    }
}
