package app.speedtest

import app.network.NetworkType
import java.io.FileDescriptor

/**
 * The hooks the speed-test code reads from the app, filled once at start by init. Each stays null
 * until then, and the speed tests treat a missing hook as "no".
 */
object NetworkTypeProvider {
    /**
     * Whether the game of the given task id uses multi-tunnel.
     */
    @JvmStatic
    var gidChecker: ((String) -> Boolean)? = null
        private set

    /**
     * Whether a second Wi-Fi network can be used.
     */
    @JvmStatic
    var secondaryWifi: (() -> Boolean)? = null
        private set

    /**
     * Keeps a socket out of the VPN.
     */
    @JvmStatic
    var protect: ((FileDescriptor) -> Boolean)? = null
        private set

    /**
     * Binds a socket to a network; null when that network is not available.
     */
    @JvmStatic
    var bindSocket: ((NetworkType, FileDescriptor) -> Boolean?)? = null
        private set

    /**
     * The name of the current network type, for the speed-test reports.
     */
    @JvmStatic
    var networkTypeGetter: (() -> String)? = null
        private set

    @JvmStatic
    fun init(
        gidChecker: (String) -> Boolean,
        secondaryWifi: () -> Boolean,
        protect: (FileDescriptor) -> Boolean,
        bindSocket: (NetworkType, FileDescriptor) -> Boolean?,
        networkType: () -> Any?
    ) {
        this.gidChecker = gidChecker
        this.secondaryWifi = secondaryWifi
        this.protect = protect
        this.bindSocket = bindSocket
        this.networkTypeGetter = { networkType().toString() }
    }
}
