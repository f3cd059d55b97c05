package com.sybetro.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sybetro.core.HandleCommandCoroutine;
import com.sybetro.model.Code;
import com.sybetro.model.GameId;
import com.sybetro.model.State;
import com.sybetro.model.VpnState;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.boost.BoostController;
import app.log.Logger2;
import dispatch.IoDispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The VPN service of the boost process. Every start command carries a bundle whose "command"
 * ("start", "close", "crash") runs on the IO dispatcher through the service's one BoostController,
 * sHelper. The boost states reach the subclass as notifyConnected, notifyReconnect and
 * onBoostSuccess; a revoked VPN ends in onVpnServiceClosed.
 */
public abstract class DividerVpnService3 extends VpnService {

    /**
     * The controller of the running service; null while no service runs in this process.
     */
    public static BoostController sHelper;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The address of the tun interface, and the one DNS server behind it.
     */
    private static final String TUN_ADDRESS = "172.19.0.1";
    private static final int TUN_PREFIX = 30;
    private static final String TUN_DNS = "172.19.0.2";

    private static final Pattern PACKAGE_NAME = Pattern.compile("[a-zA-Z][\\w]*(\\.[a-zA-Z_][\\w]*)+");

    /**
     * Extra apps routed through the tunnel in whitelist mode, for debugging.
     */
    public abstract List<String> getAllowedApplicationsForDebug();

    public abstract void notifyConnected();

    public abstract void notifyReconnect();

    public abstract void onBoostSuccess();

    public abstract void onServiceCreated();

    public abstract void onServiceDestroyed();

    public abstract void onStartCommandInvoked();

    public abstract void onVpnServiceClosed(Code.Close code);

    @Override
    public void onCreate() {
        super.onCreate();
        sHelper = new BoostController(this);
        onServiceCreated();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStartCommandInvoked();
        Bundle extras = intent == null ? null : intent.getExtras();
        BoostController helper = sHelper;
        if (extras != null && helper != null) {
            // GameId and BoostData are unparcelled by the commands.
            extras.setClassLoader(GameId.class.getClassLoader());
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(IoDispatchers.INSTANCE.getIoDispatcher()),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new HandleCommandCoroutine(helper, extras));
        } else {
            Logger2.warn("CORE", "vpn service started without a command");
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        Logger2.warn("CORE", "vpn permission revoked");
        onVpnServiceClosed(Code.Close.VPN_REVOKE);
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        onServiceDestroyed();
        sHelper = null;
        super.onDestroy();
    }

    /**
     * Called by the controller on every state change of the boost.
     */
    public void dispatchState(VpnState state) {
        State value = state.getState();
        if (value == State.MAIN_LINK_SUCCEED) {
            notifyConnected();
        } else if (value == State.MAIN_LINK_RECONNECT) {
            notifyReconnect();
        } else if (value == State.BOOST_SUCCEED) {
            onBoostSuccess();
        }
    }

    /**
     * A builder with the tun address, the default route and the tunnel's DNS server; the boost
     * adds its apps and establishes it.
     */
    public Builder getBaseVpnBuilder() {
        return new Builder()
                .addAddress(TUN_ADDRESS, TUN_PREFIX)
                .addRoute("0.0.0.0", 0)
                .addDnsServer(TUN_DNS);
    }

    /**
     * establish() throws SecurityException when an allowed app also lives in a second user (a dual
     * app). Returns the installed packages that the message names, comma separated, or null when
     * it names none.
     */
    public String checkDualAppCauseSecurityExp(SecurityException e) {
        String message = e.getMessage();
        if (message == null) {
            return null;
        }
        Set<String> packages = new LinkedHashSet<>();
        PackageManager pm = getPackageManager();
        Matcher matcher = PACKAGE_NAME.matcher(message);
        while (matcher.find()) {
            String name = matcher.group();
            try {
                pm.getPackageInfo(name, 0);
                packages.add(name);
            } catch (PackageManager.NameNotFoundException ignored) {
                // Not a package of this device: a class or permission name in the message.
            }
        }
        return packages.isEmpty() ? null : String.join(",", packages);
    }

    /**
     * Sets the state of the running boost, on the calling thread.
     */
    public static void setState(VpnState state) {
        BoostController helper = sHelper;
        if (helper != null) {
            helper.updateState(state);
        }
    }

    public static void updateState(VpnState state) {
        setState(state);
    }

    /**
     * Sets the state of the running boost on the main thread.
     */
    public static void postState(VpnState state) {
        MAIN.post(() -> setState(state));
    }

    public static final class Companion {
        private Companion() {
        }

        public static void notifyBackendState(VpnState state) {
            setState(state);
        }
    }
}
