/*
 * Server reply to a QoS apply request. isValid checks the result string against a fixed set and
 * requires a public IP containing an address match. It then applies a rule per result: success and
 * refresh_ip need servers, an id and a positive duration, phone_needed needs a URL, and the other
 * known results pass. toString also prints message and status from GbNetworkResponse.
 */
package com.melviza.booster.model.response;

import app.system.DataValidator;

import androidx.core.util.PatternsCompat;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApplyQoSResponse extends GbNetworkResponse {
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILED = "failed";
    public static final String RESULT_IP_NOT_SUPPORT = "ip_not_support";
    public static final String RESULT_PHONE_NEEDED = "phone_needed";
    public static final String RESULT_DELAY_QOS = "delay_qos";
    public static final String RESULT_NO_NEEDED = "no_needed";
    public static final String RESULT_REFRESH_IP = "refresh_ip";
    public static final String RESULT_REFRESH_IP_FAILED = "refresh_ip_failed";
    public static final String RESULT_DUAL_CHANNEL_QOS_CLOSE = "dual_channel_qos_close";

    /**
     * A null or unlisted qosResult fails this lookup before the switch, so the switch never
     * receives null, which would throw.
     */
    private static final Collection<String> RESULTS = new ArrayList<String>() {{
        add(RESULT_NO_NEEDED);
        add(RESULT_SUCCESS);
        add(RESULT_IP_NOT_SUPPORT);
        add(RESULT_FAILED);
        add(RESULT_PHONE_NEEDED);
        add(RESULT_DUAL_CHANNEL_QOS_CLOSE);
        add(RESULT_REFRESH_IP);
        add(RESULT_REFRESH_IP_FAILED);
        add(RESULT_DELAY_QOS);
    }};

    @Expose
    @SerializedName("qos_result")
    public String qosResult;
    @Expose
    @SerializedName("public_ip")
    public String publicIP;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("available_duration")
    public long availableDuration;
    @Expose
    @SerializedName("server")
    public List<String> server;
    @Expose
    @SerializedName("qos_error_reason")
    public String qosErrorReason;

    @Expose
    @SerializedName("speed_test_delay")
    public long speedTestDelay;

    @Expose
    @SerializedName("speed_test_interval")
    public long speedTestInterval;

    @Expose
    @SerializedName("delay_qos_time")
    public long delayQoSSeconds = 0;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean isValid() {
        if (!RESULTS.contains(qosResult)) {
            return false;
        }

        // publicIP must be non-blank. It must also contain a match of PatternsCompat.IP_ADDRESS somewhere, because
        // find() accepts a partial match.
        if (!DataValidator.isNotEmpty(publicIP) || !PatternsCompat.IP_ADDRESS.matcher(publicIP).find()) {
            return false;
        }

        // For example, success with one server, id abc and duration 600 is valid, but the same
        // reply with duration 0 is not.
        switch (qosResult) {
            case RESULT_SUCCESS:
            case RESULT_REFRESH_IP:
                return DataValidator.isNotEmpty(server) && !TextUtils.isEmpty(id) && availableDuration > 0;

            case RESULT_FAILED:
            case RESULT_IP_NOT_SUPPORT:
            case RESULT_NO_NEEDED:
            case RESULT_REFRESH_IP_FAILED:
            case RESULT_DUAL_CHANNEL_QOS_CLOSE:
            case RESULT_DELAY_QOS:
                return true;

            // A null url is rejected here, and otherwise it must contain a match of PatternsCompat.WEB_URL.
            case RESULT_PHONE_NEEDED:
                return url != null && PatternsCompat.WEB_URL.matcher(url).find();
            // Every entry in RESULTS has its own case above, so this branch is reached only if
            // that set gains a value without a case.
            default: return false;
        }
    }

    @NotNull
    @Override
    public String toString() {
        // Leaves out qosErrorReason and the two speed test fields.
        return "ApplyQoSResponse{" +
                "qosResult='" + qosResult + '\'' +
                ", publicIP='" + publicIP + '\'' +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                ", availableDuration=" + availableDuration +
                ", server=" + server +
                ", delay_qos_time=" + delayQoSSeconds +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
