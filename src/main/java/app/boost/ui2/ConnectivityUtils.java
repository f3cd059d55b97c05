/*
 * Reads battery and network state from system services, through the context held by
 * AppContextHolder, and turns it into short labels. The battery methods return the capacity or the
 * charging state. The network methods look up the mobile and Wi-Fi NetworkInfo, and each mobile
 * result goes through toNetworkGeneration, which maps a subtype to a label from 2G to 5G. Each
 * method returns a placeholder string rather than null when a service or network is missing.
 */
package app.boost.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import androidx.annotation.NonNull;

import app.system.AppContextHolder;
import app.system.AndroidVersion;

@SuppressLint("MissingPermission")
public final class ConnectivityUtils {

    public static NetworkStateCallback networkCallback;

    /**
     * Returns the battery capacity percentage as decimal text, for example "87", or "(unknown)"
     * when there is no battery service.
     */
    public static String getBatteryLevel() {
        final Context context = AppContextHolder.getContext();
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (bm == null) {
            return "(unknown)";
        } else {
            return String.valueOf(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        }
    }

    /**
     * Returns "(unknown)" below Android 6 (no BatteryManager.isCharging) or when the battery service is
     * missing. Otherwise it returns "charging" or "not_charging".
     */
    public static String getChargingState() {
        final Context context = AppContextHolder.getContext();
        if (!AndroidVersion.isSupported()) {
            return "(unknown)";
        }
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (bm == null) {
            return "(unknown)";
        } else {
            if (bm.isCharging()) {
                return "charging";
            } else {
                return "not_charging";
            }
        }
    }

    /**
     * Reports the mobile link's generation only while it is connected or connecting, otherwise
     * "(none)"; a connected Wi-Fi link is not considered here.
     */
    public static String getMobileNetworkType() {
        // connectivity 既包含 wify 也包含 cellular
        final Context context = AppContextHolder.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "(none)";
        }

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return toNetworkGeneration(networkInfo);
        } else {
            return "(none)";
        }
    }

    /**
     * Unlike getMobileNetworkType, this needs a fully connected link and falls back to Wi-Fi.
     */
    public static String getActiveNetworkType() {
        final Context context = AppContextHolder.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "(unknown)";
        }

        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile is checked first, so when both links are up the result is the mobile generation,
        // not "WIFI". A connected mobile link whose subtype is not mapped gives "(none)" even if
        // Wi-Fi is up.
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return toNetworkGeneration(mobileInfo);
        } else if (wifiInfo != null && wifiInfo.isConnected()) {
            return "WIFI";
        } else {
            return "(unknown)";
        }
    }

    @NonNull
    public static String toNetworkGeneration(NetworkInfo networkInfo) {
        // Subtypes are TelephonyManager network type codes. For example, 13 maps to "4G", while 0
        // or any unlisted code falls through to "(none)".
        int t = networkInfo.getSubtype();
        switch (t) {
            case 1: // GPRS
            case 2: // EDGE
            case 4: // CDMA
            case 7: // 1xRTT
            case 11: // iDen
            case 16: // GSM
                return "2G";

            case 3: // UMTS
            case 5: // CDMA - EvDo rev. 0
            case 6: // CDMA - EvDo rev. A
            case 8: // HSDPA
            case 9: // HSUPA
            case 10: // HSPA
            case 12: // CDMA - EvDo rev. B
            case 14: // EHRPD
            case 15: // HSPA+
            case 17: // TD_SCDMA
                return "3G";
            case 13: // LTE
            case 19: // LTE_CA
                return "4G";
            case 20: // NR
                return "5G";
        }

        return "(none)";
    }
}
