/*
 * ConnectivityManager callback that turns each network change it receives into a NetworkStateEvent
 * on the default EventBus. Each of the five overridden callbacks runs the base method first and
 * then reportNetworkState. That method looks up the NetworkInfo for the network and labels it with
 * ConnectivityUtils.toNetworkGeneration. One network can produce several events in a row, each
 * carrying its state at that moment.
 */
package app.boost.ui2;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import events.NetworkStateEvent;

final public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;

    public NetworkStateCallback(ConnectivityManager connectivityManager) {
        super();
        this.connectivityManager = connectivityManager;
    }

    public void reportNetworkState(@NonNull Network network) {
        // getNetworkInfo can return null for the given network, which is handled below.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

        // Starts with a null label, which is kept when the info is null or not available.
        NetworkStateEvent event = new NetworkStateEvent(null);
        // An available network whose subtype matches no mobile code gets "(none)", not null.
        if (networkInfo != null && networkInfo.isAvailable()) {
            event = new NetworkStateEvent(ConnectivityUtils.toNetworkGeneration(networkInfo));
        }

        EventBus.getDefault().post(event);
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        // The base method runs before the event is posted, in every override.
        reportNetworkState(network);
    }

    @Override
    public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
        super.onBlockedStatusChanged(network, blocked);
        reportNetworkState(network);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        reportNetworkState(network);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        reportNetworkState(network);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        reportNetworkState(network);
    }
}
