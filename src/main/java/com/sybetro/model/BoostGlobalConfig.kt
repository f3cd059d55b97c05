/*
 * Bundles the settings and hooks a boost process needs into one immutable value. Plain fields such
 * as the release flag, channel, SNI domain and version code are fixed when it is built, while the
 * function-typed fields are invoked at each use, so readers see current toggles, foreground state
 * and CDN server details and can report events back.
 */
package com.sybetro.model

import java.util.HashMap

/**
 * Generated equals compares function fields by reference, so configs built with separate lambda
 * instances are never equal; copy() keeps the same lambda references.
 */
data class BoostGlobalConfig(
    val isRelease: Boolean,
    val appInBackground: () -> Boolean,
    val grayscale: (String) -> Boolean,
    val multiTunnelEnabled: (gameId: GameId, firstBoost: Boolean) -> Boolean,
    val supportDualWifi: () -> Boolean,
    val dualWifiEnabled: () -> Boolean,
    val transportExtWifi: () -> Int,
    val mainLinkChannel: String,
    val sniDomain: String?,
    val versionCode: Long,
    val deviceId: () -> String,
    val clientBrand: String,
    val useMinRTTForSelectNode: () -> Boolean,
    val rearDelayEnabled: () -> Boolean,
    val forceFrontDelay: () -> Boolean,
    val tcpEncryptionEnabled: () -> Boolean,
    val ipFragmentEnabled: () -> Boolean,
    val pingConfig: () -> Config,
    val tProxyPlatform: () -> String,
    val isAppForeground: (user: String, runningGames: List<GameId>) -> Boolean,
    val getHybridProxyEventUrl: String,
    val onTProxyTrafficIdentified: (TProxyTrafficIdentifyResult2, IPGeoInfo?, String?) -> Unit,
    val startTProxyIcmpEcho: (gameId: GameId, ipPort: HashMap<String, List<String>>) -> Unit,
    val startCdnServer: () -> Unit,
    val isCdnServerRunning: () -> Boolean,
    val getCdnServerAddr: () -> String?,
    val getCdnServerPort: () -> Int,
    val startBoostedEcho: (ip: String, dstPorts: List<String>) -> Unit,
    val handleInstantDropResult: () -> Unit,
    val handleResetTrigger: () -> Unit,
    val handleBoostSucceedInBoostProcess: (GameId) -> Unit,
    val handleBoostStoppedInBoostProcess: (GameId) -> Unit,
    val handleTProxyTrafficIdentifiedInBoostProcess: (String) -> Unit,
    val handleVpnRevoked: () -> Unit
)
