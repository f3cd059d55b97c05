package com.sybetro.model

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

import com.ps.hybrid.model.HybridProxyConfig
import com.sybetro.task.BaseSpeedTestTask

import kotlinx.parcelize.Parcelize

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Everything the boost process needs to start a boost, built in the main process from the acc
 * response and the speed test. It crosses the process border as a file: writeToFile parcels it
 * into a temp file and returns a descriptor for it, and from reads it back. The constructor is
 * positional for its caller, so the order of the fields must stay as it is.
 */
@Parcelize
data class BoostConfig(
    val gameId: GameId,
    val dualChannelFreeLimit: Boolean,
    val packages: List<String>,
    val vpnSessionName: String,
    val disallowedApplications: List<String>,
    val account: Account,
    val accResults: ArrayList<BaseSpeedTestTask.Result>,
    val directPingResult: BaseSpeedTestTask.Result?,
    val route: List<Route>,
    val banList: MutableList<BanList>,
    val accConfig: AccConfig,
    val ipPortHijacks: List<IPPortHijack>,
    val hosts: List<Host>?,
    val routeDomains: List<RouteDomain>,
    var processBoost: Boolean,
    var whiteListBoost: Boolean,
    val needCheckBackgroundApplication: Boolean,
    val gamePing: Ping?,
    val echoPing: Ping?,
    val tcpIpOverUdpPortRange: List<Int>?,
    var pseudoBoost: Boolean,
    val regionDirectRTT: MutableMap<String, TProxyEchoData>,
    var enableMultiPathAcc: Boolean,
    val selectedMultiPathResults: List<BaseSpeedTestTask.Result>,
    val multiPathConfig: MultiPathConfig?,
    val multiPathFile: MultiPathFile?,
    val autoRegionLockConfig: AutoRegionLockConfig?,
    var smartBoost: Boolean,
    val checkApkSignature: Boolean,
    val dualChannel: String,
    val blockDoT: Boolean,
    val tProxyPings: Map<String, List<String>>,
    val portBlackList: List<PortBlackList>,
    val instantDropRules: List<InstantDropRule>,
    val lastAccPercent: Int,
    val mainLinkTLSStrategy: TLS,
    val mainLinkConnectTimeout: Long,
    val tcpChannelUseTls: Boolean,
    val hybridProxyConfig: HybridProxyConfig?,
    val recordAccPackages: Boolean,
    val uZoneBoost: UZoneBoost?,
    val cdnDomains: List<String>,
    val processBoostLocalWhitelist: List<String>?,
    val processBoostLocalBlacklist: List<String>?,
    val boostIconState: Map<String, String>,
    val enableTcpEncryption: Boolean,
    val domainBlackList: List<String>,
    val domainRegexBlackList: List<String>,
    val ipBlackList: List<String>,
    val grpConfig: GrpConfig
) : Parcelable {

    /**
     * A config the boost can start from: it needs the speed-test result of at least one node, and
     * the first one, which the main link connects to, must name that node.
     */
    fun checkValid(): Boolean = accResults.isNotEmpty() && accResults[0].task?.acc != null

    /**
     * Parcels the config into a temp file and returns a read-only descriptor for it, or null when
     * the file cannot be written. The file is deleted at once; the open descriptor keeps its data
     * readable until it is closed.
     */
    fun writeToFile(): ParcelFileDescriptor? {
        val parcel = Parcel.obtain()
        var file: File? = null
        return try {
            parcel.writeParcelable(this, 0)
            file = File.createTempFile("boost_config", null)
            FileOutputStream(file).use { it.write(parcel.marshall()) }
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            parcel.recycle()
            file?.delete()
        }
    }

    companion object {
        /**
         * Reads a config written by writeToFile. The descriptor stays open; the caller closes it.
         */
        @JvmStatic
        fun from(pfd: ParcelFileDescriptor): BoostConfig {
            val bytes = FileInputStream(pfd.fileDescriptor).readBytes()
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                return parcel.readParcelable(BoostConfig::class.java.classLoader)!!
            } finally {
                parcel.recycle()
            }
        }
    }
}
