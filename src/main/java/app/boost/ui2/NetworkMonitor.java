/*
 * Keeps process-wide network state in static fields and reports changes. refreshNetworkState is
 * called by the broadcast receiver and by NetworkStateCallback2. It compares the wifi-connected
 * and connected-or-connecting flags with the last seen values, posts a NetworkStateEvent on
 * EventBus when either changes, then updates the metered and VPN flags. networkChangeReceiver also
 * builds mobile, wifi and VPN state strings. It logs and records a NetworkChangeLog when any
 * string differs from the stored ones, and calls NetworkChangeDispatcher.dispatch on every
 * broadcast that is not skipped. Setting skippedIntent lets one broadcast go by without that
 * second stage.
 */
package app.boost.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import app.log.EventLogger;
import app.log.Logger2;
import app.system.AppContextHolder;
import app.system.NetworkUtils;
import com.melviza.booster.core.GbApplication;
import com.melviza.booster.model.log.NetworkChangeLog;
import org.greenrobot.eventbus.EventBus;
import events.NetworkStateEvent;
import network.NetworkChangeDispatcher;

public final class NetworkMonitor {
    /**
     * Starts true, so a first refresh that finds the network available with wifi off posts no
     * event.
     */
    public static boolean lastAvailable = true;
    /**
     * Starts false, so a first refresh that finds wifi connected posts an event.
     */
    public static boolean lastConnected;
    public static boolean metered;
    public static boolean vpnConnected;
    public static NetworkStateCallback2 callback;
    
    public static void refreshNetworkState(Context context) {
        boolean connected = NetworkUtils.isWifiConnected(context);
        boolean avaliable = NetworkUtils.isConnectedOrConnecting(context);
        // Example: going from wifi to mobile data gives connected false and available true;
        // lastConnected was true, so an event with available=true is posted.
        if ((connected != NetworkMonitor.lastConnected) || (avaliable != NetworkMonitor.lastAvailable)) {
            NetworkMonitor.lastConnected = connected;
            NetworkMonitor.lastAvailable = avaliable;
            NetworkStateEvent event = new NetworkStateEvent();
            event.available = avaliable;
            EventBus.getDefault().post(event);
            // Every posted change also sets AppUtils2.simOperatorUnread.
            AppUtils2.simOperatorUnread = true;
        }
        // check network's metered
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, the metered and VPN flags keep their previous values.
        if (connectivityManager != null) {
            NetworkMonitor.metered = connectivityManager.isActiveNetworkMetered();
            // check network's VPN
            NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            // Only a connected VPN counts, not one still connecting; a null NetworkInfo means no
            // VPN.
            boolean isVpn = vpnInfo != null && vpnInfo.isConnected();
            NetworkMonitor.vpnConnected = isVpn;
        }
    }
    
    @NonNull
    public static final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh runs before the skip check, so even a skipped broadcast updates the
            // flags and may post a NetworkStateEvent.
            NetworkMonitor.refreshNetworkState(context);
            // Any non-null value skips exactly one broadcast, whatever intent it holds, and is
            // then cleared.
            if (NetworkMonitor.skippedIntent != null) {
                NetworkMonitor.skippedIntent = null;
                return;
            }
            String currentMobileType = ConnectivityUtils.getMobileNetworkType();
            // (none) covers both a missing ConnectivityManager and a missing wifi NetworkInfo.
            String currentWifiState = "(none)";
            String currentVpnState = "(none)";
            ConnectivityManager connMgr =
                    (ConnectivityManager) AppContextHolder.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo netInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null) {
                    currentWifiState = netInfo.getDetailedState().toString();
                }
            }
            ConnectivityManager connMgrVpn =
                    (ConnectivityManager) AppContextHolder.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager gives (unknown), while a missing VPN NetworkInfo gives
            // (none), so the two cases stay distinguishable.
            currentVpnState = "(unknown)";
            if (connMgrVpn != null) {
                currentVpnState = "(none)";
                NetworkInfo netInfo = connMgrVpn.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                if (netInfo != null) {
                    currentVpnState = netInfo.getDetailedState().toString();
                }
            }
            // The stored strings start out null, so the first unskipped broadcast always logs a
            // switch.
            if (!currentMobileType.equals(NetworkMonitor.mobileType) ||
                !currentWifiState.equals(NetworkMonitor.wifiState) ||
                !currentVpnState.equals(NetworkMonitor.vpnState)) {
                Logger2.info("NETWORK", "Network switch detected (mobile:" + currentMobileType + ", wifi: " +
                                               currentWifiState + ", vpn: " + currentVpnState + ")");
                EventLogger.logEvent(new NetworkChangeLog(currentMobileType, currentWifiState, currentVpnState));
                // The strings are stored only after logging, so an unchanged state is never logged
                // twice in a row.
                NetworkMonitor.mobileType = currentMobileType;
                NetworkMonitor.wifiState = currentWifiState;
                NetworkMonitor.vpnState = currentVpnState;
            }
            // Dispatch runs on every unskipped broadcast, whether or not anything changed.
            NetworkChangeDispatcher.dispatch();
        }
    };
    
    /**
     * These hold the last logged state strings and stay null until the first unskipped broadcast.
     */
    public static String mobileType;
    public static String wifiState;
    public static String vpnState;
    
    /**
     * Returns a transport label. The first match in the order wifi, cellular, VPN wins, so a
     * network reporting several transports gets the earliest one.
     */
    public static String transportName(GbApplication context, Network network) {
        if (network != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return "WIFI";
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return "MOBILE";
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        return "VPN";
                    }
                    // A network with none of the three transports returns its full capabilities
                    // text instead of a fixed label.
                    return nc.toString();
                }
            }
        }
        // A null network, manager or capabilities object all give UNKNOWN.
        return "UNKNOWN";
    }
    
    // when set, the next connectivity broadcast is skipped once
    public static Intent skippedIntent;
    
}
