/*
 * Tracks cellular, primary Wi-Fi and a second "deputy" Wi-Fi (whose transport type comes from
 * config) by registering ConnectivityManager callbacks in startMonitor. Each delivered Network is
 * held in a static field until it is lost or stopMonitor unregisters it. Callers bind sockets or
 * raw fds to one of them through bindNetwork, keyed by the TYPE_* ids that getNetwork resolves.
 * When mobile and deputy Wi-Fi are both up and both dual modes are enabled, FORCE_4G chooses which
 * one serves as the alternate path. A looping speed test flips it on each result, and a 30 s timer
 * switches back to deputy Wi-Fi once it tests healthy; registered listeners hear each network
 * gained or lost.
 */
package com.sybetro.utils;

import app.vpn.route.RouteManager;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.sybetro.core.DividerConfig;
import com.sybetro.model.Acc;
import com.sybetro.model.BoostRules;
import com.sybetro.task.BaseSpeedTestTask;
import com.sybetro.task.LoopSpeedTestTask;
import com.sybetro.task.SpeedTestTask;

import app.network.NetworkType;
import app.system.AndroidVersion;

import app.log.Logger2;
import app.log.EventLogger;

import app.file.LogEntriesKt;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;

public class MultiTunnelManager {
    // fd 容器
    private static final FileDescriptor FD_CONTAINER = new FileDescriptor();

    /**
     * Held as Object and cast to Network where used; set by the mobile callback's onAvailable and
     * cleared on losing, lost, unavailable or stopMonitor.
     */
    private static Object MOBILE_NETWORK = null;
    /**
     * Kept so stopMonitor can unregister the same callback instance that startMonitor requested.
     */
    private static Object MOBILE_CALLBACK;

    private static Object WIFI_NETWORK = null;
    private static Object WIFI_CALLBACK;

    /**
     * Can only become non-null when dual Wi-Fi was enabled at startMonitor, since
     * DEPUTY_WIFI_CALLBACK is requested only then.
     */
    private static Object DEPUTY_WIFI_NETWORK = null;
    private static Object DEPUTY_WIFI_CALLBACK;

    /**
     * Current looping test on the alternate network; each new round in
     * checkDeputyWifiAndMobileAvailable stops a running one and replaces it.
     */
    private static LoopSpeedTestTask LOOP_SPEEDTEST_TASK = null;
    private static SpeedTestTask DEPUTY_WIFI_SPEEDTEST_TASK = null;
    private static Timer PERIOD_TIMER = null;
    /**
     * Set only after both the Wi-Fi and mobile requests succeed in startMonitor, and cleared first
     * in stopMonitor; volatile because the timer thread and callback code read it.
     */
    private static volatile boolean RUNNING = false;

    /**
     * True selects mobile and false selects deputy Wi-Fi as the alternate network; startMonitor
     * resets it to false, and it is forced true when neither dual tunnel nor dual Wi-Fi is
     * enabled.
     */
    private static boolean FORCE_4G = false;

    /**
     * Deviation ceilings for the speed tests: 20 when testing Wi-Fi, 30 when testing 4G; the timer
     * check also needs a deputy Wi-Fi deviation below 20 before switching back.
     */
    private static final int MAX_DEVIATION_WIFI = 20;
    private static final int MAX_DEVIATION_4G = 30;
    /**
     * Shared loss-rate ceiling; in the timer check a lossRate of 0.3 or more keeps mobile
     * selected.
     */
    private static final float MAX_LOSS_RATE = 0.3f;

    /**
     * Guarded by its own monitor in register, unregister and both notify helpers, so listener
     * callbacks run while that lock is held.
     */
    private static final Set<OnNetworkActiveListener> sListener = new HashSet<>();

    /**
     * Receives TYPE_* ids; onAvailable is also replayed at registration for every network already
     * held.
     */
    public interface OnNetworkActiveListener {
        void onAvailable(int type);

        void onUnavailable(int type);
    }

    /**
     * Ids used by getNetwork, isNetworkAvailable and listeners; TYPE_DEFAULT maps to no network,
     * so binding with it always returns false.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_DEPUTY_WIFI = 3;

    /**
     * Writes the raw int fd into FD_CONTAINER with FileDescriptor's declared setInt$ method, then
     * delegates to the FileDescriptor overload. Returns false when binding is unsupported, the
     * network is not held, or reflection or binding throws.
     */
    public static boolean bindNetwork(int network, int fd) {
        if (!AndroidVersion.supportsNetworkBinding()) {
            return false;
        }
        try {
            Method m = FileDescriptor.class.getDeclaredMethod("setInt$", int.class);
            m.invoke(FD_CONTAINER, fd);
            return bindNetwork(network, FD_CONTAINER);
        } catch (Exception e) {
            Logger2.error("CORE", e.toString());
        }
        return false;
    }

    /**
     * Returns true only when the chosen Network is held and bindSocket succeeds. A missing network
     * logs a warning that includes RUNNING, and exceptions other than SocketException also print
     * their stack trace.
     */
    @SuppressWarnings("deprecation")
    public static boolean bindNetwork(int network, FileDescriptor fd) {
        if (!AndroidVersion.supportsNetworkBinding()) {
            return false;
        }
        try {
            Network n = getNetwork(network);
            if (n != null) {
                n.bindSocket(fd);
                return true;
            } else {
                Logger2.warn("CORE", "call bind network, but network is null, type = " + network +
                        ", running = " + RUNNING);
            }
        } catch (Exception e) {
            Logger2.error("CORE", e.toString());
            if (!(e instanceof SocketException)) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Same rules as the FileDescriptor overload, except that a missing network returns false
     * without logging; the Socket overload below behaves identically.
     */
    public static boolean bindNetwork(int network, DatagramSocket socket) {
        if (!AndroidVersion.supportsNetworkBinding()) {
            return false;
        }
        try {
            Network n = getNetwork(network);
            if (n != null) {
                n.bindSocket(socket);
                return true;
            }
        } catch (Exception e) {
            Logger2.error("CORE", e.toString());
            if (!(e instanceof SocketException)) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean bindNetwork(int network, Socket socket) {
        if (!AndroidVersion.supportsNetworkBinding()) {
            return false;
        }
        try {
            Network n = getNetwork(network);
            if (n != null) {
                n.bindSocket(socket);
                return true;
            }
        } catch (Exception e) {
            Logger2.error("CORE", e.toString());
            if (!(e instanceof SocketException)) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Starts a fresh looping test on the alternate network when monitoring runs, mobile and deputy
     * Wi-Fi are both held and both dual modes are on. Any running loop is stopped first. onResult
     * flips FORCE_4G and calls this method again, so rounds alternate between networks. For
     * example, with FORCE_4G false the test runs on deputy Wi-Fi with limit 20; a result sets it
     * true, and the next round runs on mobile with limit 30.
     */
    private static void checkDeputyWifiAndMobileAvailable(Acc acc) {
        if (RUNNING && DEPUTY_WIFI_NETWORK != null && MOBILE_NETWORK != null && dualTunnelEnabled() &&
                dualWifiEnabled()) {
            if (LOOP_SPEEDTEST_TASK != null && LOOP_SPEEDTEST_TASK.isRunning()) {
                LOOP_SPEEDTEST_TASK.stop();
            }
            LOOP_SPEEDTEST_TASK = new LoopSpeedTestTask();
            LoopSpeedTestTask.OnSpeedTestConditionAchieveListener listener = new LoopSpeedTestTask.OnSpeedTestConditionAchieveListener() {
                @Override
                public void onResult(BaseSpeedTestTask.Result result) {
                    Logger2.info("CORE", (FORCE_4G ? "4G network" : "Deputy wifi") + " speed test" +
                            " lossRate:" + result.lossRate + ",deviation:" + result.deviation + ",ping:" +
                            result.ping);
                    FORCE_4G = !FORCE_4G;
                    Logger2.info("CORE", "Alternate network switched to " + (FORCE_4G ? "4G network" : "Deputy wifi"));
                    checkDeputyWifiAndMobileAvailable(acc);
                }

                @Override
                public void onFailed(Throwable e) {
                    // A failure only logs: FORCE_4G stays as it is and no new round starts.
                    Logger2.error("CORE", (FORCE_4G ? "4G network" : "Deputy wifi") + " speed test failed");
                }
            };
            Logger2.info("CORE", "Start loop deputy network speed test");
            // Ten pings spaced 1000 apart with a 3000 timeout, aimed at the Acc's IP on port 9999;
            // the network and the deviation limit follow the current FORCE_4G.
            LOOP_SPEEDTEST_TASK
                    .setNetwork((Network) (FORCE_4G ? MOBILE_NETWORK : DEPUTY_WIFI_NETWORK))
                    .setPingTimes(10)
                    .setTimeout(3 * 1000)
                    .setPingTimeInterval(1000)
                    .setMaxDeviation(FORCE_4G ? MAX_DEVIATION_4G : MAX_DEVIATION_WIFI)
                    .setMaxLossRate(MAX_LOSS_RATE)
                    .setTask(new BaseSpeedTestTask.Task(acc.getIp(), 9999))
                    .setListener(listener)
                    .start();
        } else if (!multiTunnelEnabled()) {
            // 非多通道时，强制使用 4G
            FORCE_4G = true;
        }
    }

    /**
     * Replaces any earlier timer with one firing every 30 s after a 30 s delay, but only if both
     * dual modes are enabled at call time. Each tick stops the previous one-shot test. While
     * running and enabled, it tests deputy Wi-Fi only when FORCE_4G is set; otherwise the
     * TimerTask cancels itself and the Timer stays in PERIOD_TIMER.
     */
    private static void deputyWifiSpeedTest(Acc acc) {
        if (dualWifiEnabled() && dualTunnelEnabled()) {
            if (PERIOD_TIMER != null) {
                PERIOD_TIMER.cancel();
            }
            PERIOD_TIMER = new Timer();
            PERIOD_TIMER.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (DEPUTY_WIFI_SPEEDTEST_TASK != null) {
                        DEPUTY_WIFI_SPEEDTEST_TASK.stop();
                    }
                    // Reads only the dual Wi-Fi enabled flag, not the device-support flag that
                    // dualWifiEnabled() also requires.
                    if (RUNNING && dualTunnelEnabled() &&
                            ((Boolean) (DividerConfig.getBoostGlobalConfig().getDualWifiEnabled().invoke()))) {
                        if (DEPUTY_WIFI_NETWORK != null && FORCE_4G) {
                            Logger2.info("CORE", "Start timed deputy wifi speed test");
                            BaseSpeedTestTask.Task task = new BaseSpeedTestTask.Task(acc.getIp(), 9999);
                            task.network = TYPE_DEPUTY_WIFI;
                            DEPUTY_WIFI_SPEEDTEST_TASK = new SpeedTestTask().addTask(task);
                            DEPUTY_WIFI_SPEEDTEST_TASK.setListener(new BaseSpeedTestTask.OnSpeedTestListener() {
                                @Override
                                public void onProgress(int current) {

                                }

                                @Override
                                public void onResult(List<BaseSpeedTestTask.Result> result) {
                                    // Only one task was added, so the first result belongs to
                                    // deputy Wi-Fi. With deviation 15 and lossRate 0.1, both
                                    // checks pass, so FORCE_4G becomes false and
                                    // checkDeputyWifiAndMobileAvailable restarts the loop on
                                    // deputy Wi-Fi. A deviation of exactly 20 fails the strict
                                    // check, and mobile stays selected.
                                    BaseSpeedTestTask.Result item = result.get(0);
                                    if (item != null && item.deviation < MAX_DEVIATION_WIFI && item.lossRate < MAX_LOSS_RATE) {
                                        Logger2.info("CORE", "Deputy wifi is in good status, switch back to it");
                                        FORCE_4G = false;
                                        checkDeputyWifiAndMobileAvailable(acc);
                                    }
                                }

                                @Override
                                public void onFailed(Throwable e) {
                                }
                            });
                            DEPUTY_WIFI_SPEEDTEST_TASK.start();
                        }

                    } else {
                        // TimerTask.cancel stops further runs of this task only; stopMonitor
                        // cancels the Timer itself.
                        cancel();
                    }
                }
            }, 30 * 1000L, 30 * 1000L);
        }
    }

    /**
     * Evaluates the global config's multi-tunnel predicate with the current boost rules' gid and
     * dual-channel free limit; false while no RouteManager instance exists.
     */
    private static boolean dualTunnelEnabled() {
        RouteManager manager = RouteManager.instance;
        if (manager != null) {
            // 判断是否具备双通道的条件
            BoostRules rules = manager.getBoostProxy().getBoostRules();
            return ((Boolean) (DividerConfig.getBoostGlobalConfig().getMultiTunnelEnabled().invoke(
                    rules.getGid(), rules.getDualChannelFreeLimit())));
        }
        return false;
    }

    /**
     * True only when the device supports dual Wi-Fi and the config also enables it.
     */
    private static boolean dualWifiEnabled() {
        return ((Boolean) (DividerConfig.getBoostGlobalConfig().getSupportDualWifi().invoke()))
                && ((Boolean) (DividerConfig.getBoostGlobalConfig().getDualWifiEnabled().invoke()));
    }

    /**
     * The network id (TYPE_*) of a network type; types that are no network of their own give
     * TYPE_DEFAULT.
     */
    public static int changeFrom(NetworkType type) {
        switch (type) {
            case MOBILE:
                return TYPE_MOBILE;
            case WIFI:
                return TYPE_WIFI;
            case WIFI2:
                return TYPE_DEPUTY_WIFI;
            default:
                return TYPE_DEFAULT;
        }
    }

    @SuppressWarnings("deprecation")
    public static Network getNetwork(int network) {
        // Gives the Network currently held for the id, or null for TYPE_DEFAULT, an unknown id, or
        // a network not yet available or already lost.
        switch (network) {
            case TYPE_MOBILE:
                return (Network) MOBILE_NETWORK;
            case TYPE_DEPUTY_WIFI:
                return (Network) DEPUTY_WIFI_NETWORK;
            case TYPE_WIFI:
                return (Network) WIFI_NETWORK;
            default:
                return null;
        }
    }

    /**
     * Mobile and deputy Wi-Fi are reported as alternatives chosen by FORCE_4G. With FORCE_4G
     * false, deputy Wi-Fi held and dual Wi-Fi enabled, TYPE_MOBILE gives false and
     * TYPE_DEPUTY_WIFI gives true. With FORCE_4G true, mobile held and dual tunnel enabled, the
     * answers swap. Primary Wi-Fi depends only on being held.
     */
    public static boolean isNetworkAvailable(int network) {
        switch (network) {
            case TYPE_MOBILE:
                if (!FORCE_4G && DEPUTY_WIFI_NETWORK != null && dualWifiEnabled()) {
                    return false;
                }
                return MOBILE_NETWORK != null && dualTunnelEnabled();
            case TYPE_DEPUTY_WIFI:
                if (FORCE_4G && MOBILE_NETWORK != null && dualTunnelEnabled()) {
                    return false;
                }
                return DEPUTY_WIFI_NETWORK != null && dualWifiEnabled();
            case TYPE_WIFI:
                return WIFI_NETWORK != null;
            default:
                return false;
        }
    }

    public static boolean isRegistered(OnNetworkActiveListener listener) {
        return sListener.contains(listener);
    }

    public static boolean isRunning() {
        return RUNNING;
    }

    /**
     * True when either dual mode is enabled; when false, checkDeputyWifiAndMobileAvailable forces
     * 4G.
     */
    private static boolean multiTunnelEnabled() {
        return dualTunnelEnabled() || dualWifiEnabled();
    }

    /**
     * Calls every registered listener while holding the sListener lock, so registration waits
     * until all have returned.
     */
    private static void onAvailableCallback(int type) {
        synchronized (sListener) {
            for (OnNetworkActiveListener listener : sListener) {
                listener.onAvailable(type);
            }
        }
    }

    private static void onUnAvailableCallback(int type) {
        synchronized (sListener) {
            for (OnNetworkActiveListener listener : sListener) {
                listener.onUnavailable(type);
            }
        }
    }

    /**
     * Adds the listener, then brings it up to date outside the lock by calling onAvailable for
     * each network already held, in the order Wi-Fi, deputy Wi-Fi, mobile.
     */
    public static void registerNetworkStateChangeListener(OnNetworkActiveListener listener) {
        synchronized (sListener) {
            sListener.add(listener);
        }
        if (listener != null) {
            if (WIFI_NETWORK != null) {
                listener.onAvailable(TYPE_WIFI);
            }
            if (DEPUTY_WIFI_NETWORK != null) {
                listener.onAvailable(TYPE_DEPUTY_WIFI);
            }
            if (MOBILE_NETWORK != null) {
                listener.onAvailable(TYPE_MOBILE);
            }
        }
    }

    /**
     * A second call while RUNNING does nothing. The deputy Wi-Fi request is made only if dual
     * Wi-Fi is enabled, and a transport type the platform rejects skips it without stopping the
     * rest. A SecurityException there returns before the Wi-Fi and mobile requests are made.
     */
    public static void startMonitor(Context context, final Acc acc) {
        if (RUNNING)  // 已经启动，不重复启动
            return;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        // Each session starts with deputy Wi-Fi preferred as the alternate path.
        FORCE_4G = false;
        // Cellular-only request that excludes Wi-Fi transport and VPNs and needs an unrestricted
        // network with internet.
        final NetworkRequest request =
                new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        .removeTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();
        final NetworkRequest request2 =
                new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        // 指定wifi 网络
                        .removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();

        try {
            if (dualWifiEnabled()) {
                // Same capabilities as request2, but the transport type is read from config.
                NetworkRequest request3 = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        // 指定wifi 网络
                        .removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType((Integer) (DividerConfig.getBoostGlobalConfig().getTransportExtWifi().invoke()))
                        .build();
                DEPUTY_WIFI_CALLBACK = new ConnectivityManager.NetworkCallback() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onAvailable(Network network) {
                        // Stored before the checks because both read DEPUTY_WIFI_NETWORK; the loop
                        // test may then start, and the periodic timer is rearmed.
                        DEPUTY_WIFI_NETWORK = network;
                        checkDeputyWifiAndMobileAvailable(acc);
                        deputyWifiSpeedTest(acc);
                        onAvailableCallback(TYPE_DEPUTY_WIFI);
                        Logger2.info("CORE", "Multi-tunnel: DEPUTY_WIFI is available");
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        // Cleared on losing, but listeners are told only in onLost or
                        // onUnavailable.
                        DEPUTY_WIFI_NETWORK = null;
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onLost(Network network) {
                        DEPUTY_WIFI_NETWORK = null;
                        onUnAvailableCallback(TYPE_DEPUTY_WIFI);
                        Logger2.info("CORE", "Multi-tunnel: DEPUTY_WIFI is lost");
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onUnavailable() {
                        DEPUTY_WIFI_NETWORK = null;
                        onUnAvailableCallback(TYPE_DEPUTY_WIFI);
                        Logger2.info("CORE", "Multi-tunnel: DEPUTY_WIFI is unavailable");
                    }
                };
                cm.requestNetwork(request3, (ConnectivityManager.NetworkCallback) DEPUTY_WIFI_CALLBACK);
            }
        } catch (IllegalArgumentException ignore) {
            // ignore invalid transport type
        } catch (SecurityException e) {
            e.printStackTrace();
            return;
        }

        MOBILE_CALLBACK = new ConnectivityManager.NetworkCallback() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAvailable(Network network) {
                // Stored first because checkDeputyWifiAndMobileAvailable requires MOBILE_NETWORK
                // to be non-null.
                MOBILE_NETWORK = network;
                Logger2.info("CORE", "MOBILE_CALLBACK onAvailable");
                checkDeputyWifiAndMobileAvailable(acc);
                onAvailableCallback(TYPE_MOBILE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLosing(Network network, int maxMsToLive) {
                MOBILE_NETWORK = null;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLost(Network network) {
                MOBILE_NETWORK = null;
                onUnAvailableCallback(TYPE_MOBILE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onUnavailable() {
                MOBILE_NETWORK = null;
                onUnAvailableCallback(TYPE_MOBILE);
            }
        };
        WIFI_CALLBACK = new ConnectivityManager.NetworkCallback() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAvailable(Network network) {
                Logger2.info("CORE", "WIFI_CALLBACK onAvailable");
                WIFI_NETWORK = network;
                // Records a NETWORK_SWITCH event noting Wi-Fi as up and whether mobile is
                // currently held.
                EventLogger.logEvent(LogEntriesKt.createKeyedEntry("NETWORK_SWITCH",
                        new Pair<String, Object>("wifi_enable", true),
                        new Pair<String, Object>("cellular_enable", MOBILE_NETWORK != null)));
                onAvailableCallback(TYPE_WIFI);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLosing(Network network, int maxMsToLive) {
                WIFI_NETWORK = null;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLost(Network network) {
                WIFI_NETWORK = null;
                EventLogger.logEvent(LogEntriesKt.createKeyedEntry("NETWORK_SWITCH",
                        new Pair<String, Object>("wifi_enable", false),
                        new Pair<String, Object>("cellular_enable", MOBILE_NETWORK != null)));
                onUnAvailableCallback(TYPE_WIFI);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onUnavailable() {
                WIFI_NETWORK = null;
                EventLogger.logEvent(LogEntriesKt.createKeyedEntry("NETWORK_SWITCH",
                        new Pair<String, Object>("wifi_enable", false),
                        new Pair<String, Object>("cellular_enable", MOBILE_NETWORK != null)));
                onUnAvailableCallback(TYPE_WIFI);
            }
        };
        // Wi-Fi is requested before mobile; if either throws SecurityException, RUNNING stays
        // false, so a later startMonitor call runs again.
        try {
            cm.requestNetwork(request2, (ConnectivityManager.NetworkCallback) WIFI_CALLBACK);
            cm.requestNetwork(request, (ConnectivityManager.NetworkCallback) MOBILE_CALLBACK);
            RUNNING = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears RUNNING first so timer ticks and callback-driven checks stop acting, then stops both
     * speed tests and the timer. It then unregisters the three callbacks and clears their
     * networks. The callback fields keep their values, so a repeated call unregisters again and
     * lands in the IllegalArgumentException catch.
     */
    public static void stopMonitor(Context context) {
        RUNNING = false;
        if (LOOP_SPEEDTEST_TASK != null && LOOP_SPEEDTEST_TASK.isRunning()) {
            LOOP_SPEEDTEST_TASK.stop();
        }
        if (DEPUTY_WIFI_SPEEDTEST_TASK != null && DEPUTY_WIFI_SPEEDTEST_TASK.isRunning()) {
            DEPUTY_WIFI_SPEEDTEST_TASK.stop();
        }
        if (PERIOD_TIMER != null) {
            PERIOD_TIMER.cancel();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        try {
            if (MOBILE_CALLBACK != null) {
                cm.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) MOBILE_CALLBACK);
                MOBILE_NETWORK = null;
            }
            if (WIFI_CALLBACK != null) {
                cm.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) WIFI_CALLBACK);
                WIFI_NETWORK = null;
            }
            if (DEPUTY_WIFI_CALLBACK != null) {
                cm.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) DEPUTY_WIFI_CALLBACK);
                DEPUTY_WIFI_NETWORK = null;
            }
        } catch (IllegalArgumentException ignore) {
            // ignore already unregistered
        }
    }

    public static void unregisterNetworkStateChangeListener(OnNetworkActiveListener listener) {
        synchronized (sListener) {
            sListener.remove(listener);
        }
    }
}
