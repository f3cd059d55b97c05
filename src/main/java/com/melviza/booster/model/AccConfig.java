/*
 * Holds acceleration settings that Gson reads from JSON, and isValid both repairs lenient fields
 * in place and rejects the strict ones. Callers should run isValid before they read scoreRangeGap,
 * keepAliveDurationWhenUnlock, mss or mainLinkLoginTimeout, because those fields only get their
 * fallbacks there. Fields without an annotation comment are used as read, apart from
 * allowedApplications, which isValid requires to pass DataValidator.allNotEmpty.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import java.util.ArrayList;
import java.util.List;

import app.system.DataValidator;

public class AccConfig implements Validatable {
    /**
     * ping 值的筛选宽容范围
     */
    @Expose
    @SerializedName("score_range_gap")
    public int scoreRangeGap = 1;

    @Expose
    @SerializedName("enable_sproxy_confusion")
    public boolean enableSproxyConfusion = false;
    /**
     * 加速启动之后, 存活调度包发送间隔, 锁屏前
     */
    @Expose
    @SerializedName("keep_alive_duration")
    public int keepAliveDuration;

    /**
     * 加速启动之后, 存活调度包发送间隔, 锁屏后生效
     */
    @Expose
    @SerializedName("keep_alive_duration_when_lock")
    public int keepAliveDurationWhenLock;

    /**
     * 加速启动之后, 存活调度包发送间隔, 解锁后生效, 未设置时使用 keepAliveDuration
     */
    @Expose
    @SerializedName("keep_alive_duration_when_unlock")
    public int keepAliveDurationWhenUnlock;

    /**
     * MTU, 必须大于 0
     */
    @Expose
    @SerializedName("mtu")
    public int mtu;

    /**
     * MSS, 小于 0 时按 0 处理
     */
    @Expose
    @SerializedName("mss")
    public int mss;

    @Expose
    @SerializedName("allowed_application")
    public List<String> allowedApplications;
    /**
     * VPN主链接登录超时时长
     */
    @Expose
    @SerializedName("mainlink_login_timeout")
    public long mainLinkLoginTimeout;

    @Override
    public boolean isValid() {
        // A missing list is replaced with an empty one before DataValidator.allNotEmpty sees it.
        if (allowedApplications == null) {
            allowedApplications = new ArrayList<>();
        }
        if (!DataValidator.allNotEmpty(allowedApplications))
            return false;

        // A gap of 0 or below becomes 1, which matches the field initializer.
        if (scoreRangeGap <= 0)
            scoreRangeGap = 1;

        // For example, keepAliveDuration 30 with unlock 0 gives unlock 30. If keepAliveDuration is
        // also 0, the final check still fails.
        if (keepAliveDurationWhenUnlock <= 0)
            keepAliveDurationWhenUnlock = keepAliveDuration;

        if (mss < 0)
            mss = 0;

        // Falls back to 5 seconds, the default com.sybetro.model.AccConfig uses too.
        if (mainLinkLoginTimeout <= 0) {
            mainLinkLoginTimeout = 5000;
        }

        // mtu and the lock interval have no fallback, so 0 or a negative value makes the config
        // invalid. keepAliveDuration itself is not checked, and mainLinkLoginTimeout always passes
        // after the fallback.
        return mtu > 0
                && keepAliveDurationWhenUnlock > 0
                && keepAliveDurationWhenLock > 0
                && mainLinkLoginTimeout > 0;
    }
}
