/*
 * Gson-mapped settings made of a ping value, an interval in milliseconds and several boost counts.
 * Keys that are missing from the JSON keep the defaults set by the field initializers. When Gson
 * excludes fields without @Expose, only the annotated fields here are read. Instances are read
 * only through getters and compare by value across all six fields.
 */
package app.boost.ui2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

final public class DualChannelAlertConfig {
    @SerializedName("ping")
    @Expose
    private int ping = 80;

    @SerializedName("interval")
    @Expose
    private long interval = 14 * 24 * 60 * 60 * 1000; // 14 days

    @SerializedName("boost_times_without_alert")
    @Expose
    private int boostTimesWithoutAlert = 14;

    @SerializedName("last_boost_times")
    @Expose
    private int lastBoostTimes = 3;

    @SerializedName("min_wifi_boost_times")
    @Expose
    private int minWifiBoostTimes = 1;

    @SerializedName("max_wifi_boost_times")
    @Expose
    private int maxWifiBoostTimes = 2;

    public int getBoostTimesWithoutAlert() {
        return boostTimesWithoutAlert;
    }

    public long getInterval() {
        return interval;
    }

    public int getLastBoostTimes() {
        return lastBoostTimes;
    }

    public int getMaxWifiBoostTimes() {
        return maxWifiBoostTimes;
    }

    public int getMinWifiBoostTimes() {
        return minWifiBoostTimes;
    }

    public int getPing() {
        return ping;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DualChannelAlertConfig)) return false;
        DualChannelAlertConfig that = (DualChannelAlertConfig) o;
        // Compares all six fields, the same ones hashed below; keep both methods in step when
        // adding a field.
        return ping == that.ping && interval == that.interval &&
                boostTimesWithoutAlert == that.boostTimesWithoutAlert && lastBoostTimes == that.lastBoostTimes &&
                minWifiBoostTimes == that.minWifiBoostTimes && maxWifiBoostTimes == that.maxWifiBoostTimes;
    }

    @Override
    public int hashCode() {
        int result = ping;
        // Folds the 64-bit interval into 32 bits by XOR of its high and low halves, as
        // Long.hashCode does, so equal configs hash equally.
        result = 31 * result + (int) (interval ^ (interval >>> 32));
        result = 31 * result + boostTimesWithoutAlert;
        result = 31 * result + lastBoostTimes;
        result = 31 * result + minWifiBoostTimes;
        result = 31 * result + maxWifiBoostTimes;
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "DualChannelAlertConfig(ping=" + ping + ", interval=" + interval + ", boostTimesWithoutAlert=" + boostTimesWithoutAlert + ", lastBoostTimes=" + lastBoostTimes + ", minWifiBoostTimes=" + minWifiBoostTimes + ", maxWifiBoostTimes=" + maxWifiBoostTimes + ')';
    }
}
