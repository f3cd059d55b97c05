/*
 * Logs each available, unavailable or lost callback with the label from
 * NetworkMonitor.transportName. It then makes NetworkMonitor re-read the network state, so system
 * callbacks and broadcasts feed the same change detection.
 */
package app.boost.ui2;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import app.log.Logger2;
import com.melviza.booster.core.GbApplication;

public final class NetworkStateCallback2 extends ConnectivityManager.NetworkCallback {
    /**
     * Holds the last network reported as available; onUnavailable uses it for its log label
     * because that callback carries no network.
     */
    public Network activeNetwork;
    public final GbApplication app;
    
    public NetworkStateCallback2(GbApplication application) {
        super();
        this.app = application;
    }
    
    @Override
    public void onAvailable(@NonNull Network network) {
        Logger2.info("NETWORK", NetworkMonitor.transportName(this.app, network) + " network on available.");
        // Stored after logging, so the log line names the network that just arrived.
        this.activeNetwork = network;
        NetworkMonitor.refreshNetworkState(this.app);
    }
    
    @Override
    public void onUnavailable() {
        Logger2.info("NETWORK", NetworkMonitor.transportName(this.app, activeNetwork) + " network on unavailable");
        // Cleared after logging, so the label still names the previously available network.
        this.activeNetwork = null;
        NetworkMonitor.refreshNetworkState(this.app);
    }
    
    @Override
    public void onLost(@NonNull Network network) {
        Logger2.info("NETWORK", NetworkMonitor.transportName(this.app, network) + " network on lost");
        // onLost leaves activeNetwork as it was.
        NetworkMonitor.refreshNetworkState(this.app);
    }
}
