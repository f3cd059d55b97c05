package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.log.Logger2
import app.system.DataValidator
import com.sybetro.utils.HybridDownloader
import common.DebugDump
import validation.Validatable
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Describes a server reached through a custom SNI protocol: its address, a port, an encryption
 * mode, a key and an optional map from requested port to server port. getPort uses a fixed port
 * when one is set and otherwise falls back to the port map. getEncryptKey derives a 16-character
 * key from ip and port; when isHybridProxyServer is set and HybridDownloader.sniServer is
 * non-null, it returns that server's key instead. isValid may replace a null portMap with an empty
 * map, and the Parcelable code writes that map with a presence flag so null is kept.
 */
data class SNIServer constructor(
        @Expose @SerializedName("sni_ip")
        var ip: String,
        @Expose @SerializedName("sni_port")
        var port: Int,
        @Expose @SerializedName("sni_crypt")
        var encrypt: Int,
        @Expose @SerializedName("obfs_key")
        var key: Int,
        @Expose @SerializedName("port_map")
        var portMap: MutableMap<String, Int>?,
        var isHybridProxyServer: Boolean = false
) : Validatable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val server: SNIServer
        if (this !== other) {
            if (other !is SNIServer) {
                return false
            } else {
                server = other
            }
        } else {
            server = this
        }

        return when {
            this.ip != server.ip -> false
            this.port != server.port -> false
            this.encrypt != server.encrypt -> false
            this.key != server.key -> false
            this.portMap != server.portMap -> false
            else -> this.isHybridProxyServer == server.isHybridProxyServer
        }
    }

    fun getEncryptKey(): String {
        var encryptKey = ""
        if (this.isHybridProxyServer) {
            val sniServer = HybridDownloader.sniServer
            if (sniServer != null) {
                return sniServer.getEncryptKey()
            }
        }
        if (this.encrypt == 1) {
            encryptKey = "${this.ip}:${this.port}"
            encryptKey = when {
                encryptKey.length > 16 -> encryptKey.substring(0, 16)
                encryptKey.length < 16 -> encryptKey.padEnd(16, 'U')
                else -> encryptKey
            }
        }
        return encryptKey
    }

    /**
     * A non-zero port overrides everything. Otherwise the requested port is looked up by its
     * decimal text: with {"443": 8443}, getPort(443) gives 8443 and getPort(80) gives 80.
     */
    fun getPort(i: Int): Int {
        return if (this.useCustomSniProtocol()) this.port else this.portMap!!.get(i.toString()) ?: i
    }

    override fun hashCode(): Int {
        var result = this.ip.hashCode()
        result = 31 * result + this.port
        result = 31 * result + this.encrypt
        result = 31 * result + this.key
        result = 31 * result + (this.portMap?.hashCode() ?: 0)
        return 31 * result + if (this.isHybridProxyServer) 1 else 0
    }

    /**
     * Keys must parse as integers because getPort looks them up by the text of an int. A null
     * portMap is replaced with an empty HashMap, so this check also changes the object.
     */
    override fun isValid(): Boolean {
        return when {
            !DataValidator.isNotEmpty(ip) -> false
            portMap == null -> {
                portMap = HashMap<String, Int>()
                for (k in portMap!!.keys) {
                    Integer.parseInt(k)
                }
                true
            }
            else -> {
                try {
                    for (k in portMap!!.keys) {
                        Integer.parseInt(k)
                    }
                    true
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    Logger2.i("CORE", "SNIServer is invalid:${DebugDump().dump(this)}")
                    false
                }

            }
        }
    }

    /**
     * Port 0 means no fixed port, so getPort consults portMap.
     */
    fun useCustomSniProtocol(): Boolean {
        return this.port != 0
    }

    override fun toString(): String {
        return "SNIServer(ip=${this.ip}, port=${this.port}, encrypt=${this.encrypt}, key=${this.key}," +
                " portMap=${this.portMap}, isHybridProxyServer=${this.isHybridProxyServer})"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.ip)
        dest.writeInt(this.port)
        dest.writeInt(this.encrypt)
        dest.writeInt(this.key)
        // A 0 or 1 flag comes first so the reader can tell a null map from an empty one. The entry
        // count follows, then the key and value pairs.
        if (this.portMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.portMap!!.size)

            for (entry in this.portMap!!.entries) {
                dest.writeString(entry.key)
                dest.writeInt(entry.value)
            }
        }

        dest.writeInt(if (this.isHybridProxyServer) 1 else 0)
    }

    class Creator : Parcelable.Creator<SNIServer> {
        override fun createFromParcel(`in`: Parcel): SNIServer {
            val ip = `in`.readString()!!
            val port = `in`.readInt()
            val encrypt = `in`.readInt()
            val key = `in`.readInt()
            var map: LinkedHashMap<String, Int>? = null
            val readIsPortMapExist: Int = `in`.readInt()
            if (readIsPortMapExist != 0) {
                val portMapItemCount: Int = `in`.readInt()
                // LinkedHashMap keeps entries in the order they were parcelled.
                map = LinkedHashMap(portMapItemCount)

                for (i in 0 until portMapItemCount) {
                    map.put(`in`.readString()!!, `in`.readInt())
                }
            }
            val isHybridProxyServer: Boolean = `in`.readInt() != 0
            return SNIServer(ip, port, encrypt, key, map, isHybridProxyServer)
        }

        override fun newArray(size: Int): Array<SNIServer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SNIServer> = Creator()
    }
}
