/*
 * Reports the device's network state as short strings for event logs, reading ConnectivityManager
 * through the context held by AppContextHolder. getNetworkType gives a generation label or WIFI
 * for a connected link. The wifi and VPN methods give the NetworkInfo detailed state name. The
 * mobile methods map the cellular subtype to a generation without requiring a connection. Missing
 * network info is reported as "(none)", and unclassified cases as "(unknown)" or the detailed
 * state name.
 */
package com.sybetro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.system.AppContextHolder;

public class EventLogUtils {

    /**
     * Cellular is checked before wifi, so when both are connected the result is the cellular
     * generation. A connected cellular subtype not listed below, or no connected network at all,
     * leaves "(unknown)".
     */
    public static String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String networkType = "(unknown)";
        if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
            switch (mobileNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS://联通2g
                case TelephonyManager.NETWORK_TYPE_CDMA://电信2g
                case TelephonyManager.NETWORK_TYPE_EDGE://移动2g
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN://api less:8
                case TelephonyManager.NETWORK_TYPE_GSM:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B://api less:9
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP://api less:13
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE://api less:11
                    networkType = "4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    networkType = "5G";
                    break;
            }
        } else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            networkType = "WIFI";
        }
        return networkType;
    }

    public static String getWifiNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo == null) {
            return "(none)";
        } else {
            // Returns the enum name, such as CONNECTED or DISCONNECTED, whether or not wifi is the
            // active network.
            NetworkInfo.DetailedState detailedState = wifiNetworkInfo.getDetailedState();
            return detailedState.toString();
        }
    }

    public static String getVpnNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpnNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (vpnNetworkInfo == null) {
            return "(none)";
        } else {
            // Same reporting as getWifiNetworkType, but for the VPN network type.
            NetworkInfo.DetailedState detailedState = vpnNetworkInfo.getDetailedState();
            return detailedState.toString();
        }
    }

    public static String getMobileNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike the other getters in this class, this one checks for a missing
        // ConnectivityManager.
        if (connectivityManager == null) {
            return "(none)";
        }
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return getMobileNetworkType(mobileNetworkInfo);
    }

    /**
     * Classifies by the raw subtype number into the same labels as getNetworkType, but needs only
     * a non-null state, not a connection, so a disconnected cellular network still reports its
     * generation. Subtypes outside the listed numbers fall back to a case-insensitive match on the
     * subtype name, then to the detailed state name. A null state gives "(unknown)".
     */
    public static String getMobileNetworkType(NetworkInfo mobileNetworkInfo) {
        if (mobileNetworkInfo != null) {
            NetworkInfo.State state = mobileNetworkInfo.getState();
            String strSubTypeName = mobileNetworkInfo.getSubtypeName();
            int subtype = mobileNetworkInfo.getSubtype();
            if (state != null) {
                switch (subtype) {
                    case 1:
                    case 2:
                    case 4: //cdma
                    case 7:
                    case 11:
                    case 16: //2g
                        return "2G";
                    case 20://5g
                        return "5G";
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return "3G";
                    case 13:
                    case 19:
                        return "4G";
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA") || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            return "3G";
                        }
                        return mobileNetworkInfo.getDetailedState().toString();
                }
            }
        } else {
            return "(none)";
        }
        return "(unknown)";
    }
}
