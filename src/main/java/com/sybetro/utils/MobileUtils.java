/*
 * Answers connectivity questions about the device: SIM presence, whether cellular data is enabled
 * and connected, the SIM operator code, and whether wifi has a DHCP gateway. isMobileConnected
 * depends on hasSimCard, isWifiConnected depends on getGatewayIp, and getGatewayIp uses intToIp to
 * format the DHCP gateway.
 */
package com.sybetro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.system.AppContextHolder;

import app.log.Logger2;

import java.lang.reflect.Method;

public class MobileUtils {

    /**
     * 是否有SIM卡
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        // Only ABSENT and UNKNOWN count as no SIM; every other state, including PIN-locked or not
        // ready, counts as present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // no sim;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        String str = result ? "with SIM card" : "without SIM card";
        Logger2.log("CORE", str);

        return result;
    }

    /**
     * 移动数据是否已连接
     */
    public static boolean isMobileConnected(Context context) {

        // 没有SIM卡时，视为移动数据未连接
        if (!MobileUtils.hasSimCard(context)) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        try {
            // Reads the data-enabled setting by reflection on the manager's runtime class. If that
            // method is missing, getDeclaredMethod throws and the result is false. Both the
            // setting and a connected cellular network are required for true.
            Class<?> cmClass = Class.forName(connectivityManager.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // 使private的方法可以被访问
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return (Boolean) method.invoke(connectivityManager)
                            && mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getSimOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getSimOperator();
        }
        return null;
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // isAvailable only says a connection is possible, so a non-empty DHCP gateway is also
        // required as evidence that wifi is actually in use.
        if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()) {
            String gatewayIp = getGatewayIp(context);
            if (!TextUtils.isEmpty(gatewayIp)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取wifi网关地址
     */
    public static String getGatewayIp(Context context) {
        Context applicationContext = context.getApplicationContext();
        WifiManager wifi = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }

        DhcpInfo dhcpInfo = wifi.getDhcpInfo();
        if (null == dhcpInfo) {
            return "";
        }

        String gateway = intToIp(dhcpInfo.gateway);
        if ("0.0.0.0".equals(gateway)) {
            Logger2.log("CORE", "gateway IP: 0.0.0.0");
            gateway = "";
        }

        Logger2.log("CORE", "gateway IP: " + gateway);
        return gateway;
    }

    /**
     * The int holds the first octet in its lowest byte, so 0x0101A8C0 gives 192.168.1.1. The
     * arithmetic shift by 24 is masked, so negative values still give 0 to 255.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                        + (ip >> 24 & 0xFF);
    }

}
