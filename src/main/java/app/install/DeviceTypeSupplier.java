/*
 * A no-argument function that reports the connection kind. It returns "dual" when Wi-Fi is
 * connected and mobile data is enabled at the same time; otherwise it returns what
 * ConnectivityUtils reports as the active network type.
 */
package app.install;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.boost.ui2.ConnectivityUtils;
import app.system.AppContextHolder;
import app.system.NetworkUtils;

public final class DeviceTypeSupplier extends Lambda<Object> implements Function0<Object> {
    public static final DeviceTypeSupplier INSTANCE = new DeviceTypeSupplier(0);

    @Override 
    public final Object invoke() {
        boolean isDual = NetworkUtils.isWifiConnected(AppContextHolder.getContext()) 
                      && NetworkUtils.isMobileDataEnabled(AppContextHolder.getContext());

        return isDual ? "dual" : ConnectivityUtils.getActiveNetworkType();
    }

    public DeviceTypeSupplier(int arity) {
        super(arity);
    }
}
