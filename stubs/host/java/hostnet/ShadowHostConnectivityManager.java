/*
 * Stand-in for the system's answer to ConnectivityManager.requestNetwork(request, callback,
 * timeoutMs) (a plain host stand-in: Robolectric is the host here). Robolectric's
 * ShadowConnectivityManager records the request and never answers it; on a device the system
 * hands the callback a network that satisfies the request, or calls onUnavailable once the
 * timeout has passed. This shadow does the same with the networks Robolectric's shadow holds: the
 * active network if its capabilities satisfy the request, else onUnavailable after the timeout,
 * both on the main thread. A device's networks also carry, beside their transport, the
 * capabilities of a network that apps may use (Robolectric's carry only the transport): this
 * shadow hands them out with those. The rest stays Robolectric's ShadowConnectivityManager.
 * src/test/resources/robolectric.properties registers it for every test and the start.
 */
package hostnet;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@Implements(ConnectivityManager.class)
public class ShadowHostConnectivityManager extends ShadowConnectivityManager {

    /** What a device's network that is not a VPN carries beside its transport. */
    private static final int[] DEVICE_CAPABILITIES = {NetworkCapabilities.NET_CAPABILITY_INTERNET,
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
            NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED};

    @Implementation(minSdk = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected NetworkCapabilities getNetworkCapabilities(Network network) {
        NetworkCapabilities capabilities = super.getNetworkCapabilities(network);
        if (capabilities != null && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            ShadowNetworkCapabilities shadow = org.robolectric.shadow.api.Shadow.extract(capabilities);
            for (int capability : DEVICE_CAPABILITIES) {
                shadow.addCapability(capability);
            }
        }
        return capabilities;
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected void requestNetwork(NetworkRequest request, ConnectivityManager.NetworkCallback networkCallback, int timeoutMs) {
        super.requestNetwork(request, networkCallback, timeoutMs);
        Handler main = new Handler(Looper.getMainLooper());
        Network network = getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : getNetworkCapabilities(network);
        if (capabilities != null && request.canBeSatisfiedBy(capabilities)) {
            main.post(() -> networkCallback.onAvailable(network));
        } else {
            main.postDelayed(() -> {
                if (getNetworkCallbacks().contains(networkCallback)) {
                    unregisterNetworkCallback(networkCallback);
                    networkCallback.onUnavailable();
                }
            }, timeoutMs);
        }
    }
}
