/*
 * Holds a TLS hook flag and a host list that Gson maps from the tls_hook and hosts JSON keys, and
 * sends them through Parcels. isValid mutates the instance to bring it into a consistent state,
 * and returns true whenever it completes. The parcel layout is the flag as an int, then a null
 * marker, then the list size, then each Host.
 */
package com.sybetro.model

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.log.Logger2
import validation.Validatable
import app.system.DataValidator
import java.util.ArrayList

data class UZoneBoost(
    @Expose
    @SerializedName("tls_hook")
    var tlsHook: Boolean,

    @Expose
    @SerializedName("hosts")
    var hosts: MutableList<Host>?
) : Validatable, Parcelable {
    override fun isValid(): Boolean {
        // When the hook is off, no hosts are kept. A null list becomes an empty one, and an
        // existing list is cleared in place, so anyone holding that same list also sees it empty.
        if(!tlsHook){
            if(hosts == null){
                hosts = ArrayList(0)
            }else{
                hosts!!.clear()
            }
            return true
        }
        // hosts is replaced by whatever DataValidator.filterValid returns before the per-host
        // check below.
        hosts = DataValidator.filterValid("Invalid sni:", hosts)
        // Removing through the iterator lets entries be deleted during the walk without a
        // ConcurrentModificationException.
        val iterator = hosts!!.iterator()
        while(iterator.hasNext()){
            val host = iterator.next()
            // For example, a host with accTunnel true and webviewBoost false is still logged and
            // dropped.
            val remove = host.accTunnel || host.webviewBoost
            if(remove){
                Logger2.i("CORE", "Invalid sni: $host")
                iterator.remove()
            }
        }
        return true
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if(tlsHook) 1 else 0)
        // The 0/1 marker keeps null distinct from empty across the round trip. A null list writes
        // 0, while an empty list writes 1 and then a size of 0.
        if(hosts == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(hosts!!.size)
            hosts!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UZoneBoost> {
        override fun createFromParcel(parcel: Parcel): UZoneBoost {
            val tlsHook = parcel.readInt() != 0
            var hosts: MutableList<Host>? = null
            if(parcel.readInt() != 0){
                val size = parcel.readInt()
                hosts = ArrayList(size)
                repeat(size){
                    // Each Host is rebuilt through its CREATOR, obtained with parcelableCreator,
                    // consuming exactly what Host.writeToParcel wrote.
                    hosts.add(parcelableCreator<Host>().createFromParcel(parcel))
                }
            }
            return UZoneBoost(tlsHook, hosts)
        }

        override fun newArray(size: Int): Array<UZoneBoost?> {
            return arrayOfNulls(size)
        }
    }
}
