/*
 * Acc describes one acceleration node. It is filled from JSON through Gson's SerializedName/Expose
 * mapping and checked by isValid, which rejects bad records and also corrects some fields in
 * place. It crosses process boundaries as a Parcelable, using a hand-written field order that
 * Creator must mirror exactly. Equality and hashing use only id, ip, port and type. getAccIp
 * chooses an operator-specific address from operatorIps.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import common.DebugDump
import validation.Validatable
import app.log.Logger2
import app.system.DataValidator
import java.util.Objects

data class Acc(
    /**
     *  节点ID
     */
    @SerializedName("id") @Expose var id: String,

    /**
     *  ip
     */
    @SerializedName("ip") @Expose var ip: String,

    /**
     *  端口
     */
    @SerializedName("port") @Expose var port: Int,

    /**
     *  NETASK端口
     */
    @SerializedName("netask_port") @Expose var netaskPort: Int,

    /**
     *  Sni IP
     */
    @SerializedName("sni_ip") @Expose var sniIp: String?,

    /**
     *  Sni 端口
     */
    @SerializedName("sni_port") @Expose var sniPort: Int,

    /**
     *  Sni加密
     */
    @SerializedName("sni_crypt") @Expose var sniEncrypt: Int,

    /**
     *  APP运营商对照表
     */
    @SerializedName("operator_ip") @Expose var operatorIps: MutableList<OperatorIp>?,

    /**
     *  节点类型
     */
    @SerializedName("type") @Expose var type: String?,

    //
    // ############## 负载均衡参数 ###############
    //

    /**
     *  总连接数
     */
    @SerializedName("total") @Expose var total: Int,

    /**
     *  在线连接数
     */
    @SerializedName("online") @Expose var online: Int,

    /**
     *  负载权重
     */
    @SerializedName("weight") @Expose var weight: Int,

    /**
     *  ping服务器
     */
    @SerializedName("ping_server") @Expose var pingServer: String?,

    @SerializedName("rear_delay") @Expose var rearDelay: Int,

    @SerializedName("chart_rear_delay") @Expose var chartRearDelay: Int,

    /**
     * TLS端口
     */
    @SerializedName("tls_port") @Expose var tlsPort: Int,

    /**
     * The node's IPv6 address, when it has one.
     */
    @SerializedName("ip6") @Expose var ip6: String? = null
): Validatable, Parcelable {

    /**
     * Dumps the whole record through DebugDump, so each rejection in isValid leaves a log line
     * showing every field.
     */
    private fun printInvalid() {
        Logger2.info("CORE", "Acceleration node data is invalid: ${DebugDump().dump(this)}")
    }

    /**
     * A null customIsp returns ip without touching operatorIps. Otherwise it returns the value of
     * the first entry whose key contains customIsp as a substring, falling back to ip; for
     * example, customIsp "cd" matches key "ab,cd". operatorIps must be non-null here or the `!!`
     * throws, and isValid guarantees that by replacing null with an empty list.
     */
    fun getAccIp(customIsp: String?): String {
        if (customIsp == null) {
            return ip
        }
        for (operatorIp in operatorIps!!) {
            if (operatorIp.key!!.contains(customIsp)) {
                return operatorIp.value
            }
        }
        return ip
    }

    /**
     * Serializes only netask_port and the load-balancing counters; id, ip and the other ports are
     * left out of the feedback JSON.
     */
    fun asFeedbackString(): String {
        return JsonObject().apply {
            addProperty("netask_port", netaskPort)
            addProperty("total", total)
            addProperty("online", online)
            addProperty("weight", weight)
            addProperty("ping_server", pingServer)
            addProperty("rear_delay", rearDelay)
            addProperty("chart_rear_delay", chartRearDelay)
        }.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only port, id, ip and type take part, so two records that differ only in weight, online or
     * total compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Acc

        return port == other.port && Objects.equals(id, other.id)
                && Objects.equals(ip, other.ip)
                && Objects.equals(type, other.type)
    }

    /**
     * Hashes the same four fields that equals compares, which keeps equal records in the same hash
     * bucket.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, ip, port, type)
    }

    /**
     * Runs its checks in order and logs through printInvalid before every false. A record that
     * passes may have been changed: null operatorIps becomes an empty list, negative online
     * becomes 0, weight is clamped to 0..100 (150 becomes 100, -5 becomes 0), and a negative
     * tlsPort becomes 0 with a warning. Port 0 is accepted, but total must be at least 1.
     */
    override fun isValid(): Boolean {
        if (!DataValidator.allStringsNotEmpty(id, ip, type)) {
            printInvalid()
            return false
        }

        // Replacing null with an empty list lets both allValid below and the later `!!` in
        // getAccIp run without throwing.
        if (operatorIps == null) {
            operatorIps = ArrayList()
        }

        if (!DataValidator.allValid(operatorIps!!)) {
            printInvalid()
            return false
        }

        // Only these three node types are accepted, so any other type string rejects the record.
        if (type != "sdkproxy" && type != "tproxy" && type != "sproxy") {
            printInvalid()
            return false
        }

        if (port < 0 || total <= 0) {
            printInvalid()
            return false
        }
        if (online < 0) {
            online = 0
        }
        if (weight < 0) {
            weight = 0
        }
        if (weight > 100) {
            weight = 100
        }
        // tproxy nodes are exempt, so for them a zero or negative netaskPort still passes.
        if (type != "tproxy" && netaskPort <= 0) {
            printInvalid()
            return false
        }

        if (tlsPort < 0) {
            Logger2.warn("CORE", "Acceleration node data exception: tlsPort = $tlsPort")
            tlsPort = 0
        }

        return true
    }

    /**
     * ip6 is not included in this text.
     */
    override fun toString(): String {
        return "Acc(id=$id, ip=$ip, port=$port, netaskPort=$netaskPort, " +
                "sniIp=$sniIp, sniPort=$sniPort, sniEncrypt=$sniEncrypt, operatorIps=$operatorIps, " +
                "type=$type, total=$total, online=$online, weight=$weight, pingServer=$pingServer, " +
                "rearDelay=$rearDelay, chartRearDelay=$chartRearDelay, tlsPort=$tlsPort)"
    }

    /**
     * The write order here is the wire format, and createFromParcel reads in exactly this order,
     * so adding or moving a field means changing both sides. The operator list is written as a
     * presence flag, then its size, then each entry; two entries produce 1, 2, entry, entry, while
     * a null list produces just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.ip)
        parcel.writeInt(this@Acc.port)
        parcel.writeInt(this.netaskPort)
        parcel.writeString(this.sniIp)
        parcel.writeInt(this.sniPort)
        parcel.writeInt(this.sniEncrypt)
        if (operatorIps != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.operatorIps!!.size)
            for (operatorIp in this.operatorIps.orEmpty()) {
                operatorIp.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.type)
        parcel.writeInt(this.total)
        parcel.writeInt(this.online)
        parcel.writeInt(this.weight)
        parcel.writeString(this.pingServer)
        parcel.writeInt(this.rearDelay)
        parcel.writeInt(this.chartRearDelay)
        parcel.writeInt(this.tlsPort)
        parcel.writeString(this.ip6)
    }

    /**
     * id and ip are read with `!!`, so a parcel carrying null in either position throws a
     * NullPointerException here.
     */
    class Creator : Parcelable.Creator<Acc> {
        override fun createFromParcel(parcel: Parcel): Acc {
            return Acc(
                id = parcel.readString()!!,
                ip = parcel.readString()!!,
                port = parcel.readInt(),
                netaskPort = parcel.readInt(),
                sniIp = parcel.readString(),
                sniPort = parcel.readInt(),
                sniEncrypt = parcel.readInt(),
                operatorIps = when (parcel.readInt()) {
                    // Flag 0 restores a null list rather than an empty one, so the parcel keeps
                    // the difference between null and empty.
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        val pi = ArrayList<OperatorIp>(size)
                        repeat(size) {
                            pi += OperatorIp.CREATOR.createFromParcel(parcel)
                        }
                        pi
                    }
                },
                type = parcel.readString(),
                total = parcel.readInt(),
                online = parcel.readInt(),
                weight = parcel.readInt(),
                pingServer = parcel.readString(),
                rearDelay = parcel.readInt(),
                chartRearDelay = parcel.readInt(),
                tlsPort = parcel.readInt(),
                ip6 = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Acc?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Acc> = Creator()
    }
}
