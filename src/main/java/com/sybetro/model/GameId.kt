/*
 * Game identifier split into a remote id and an integer uid, parsed from and written back as a
 * "remote_uid" local string, and parcelable and Gson-serializable.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GameId(
    @Expose @SerializedName ("remote_id")val remoteId: String,
    @Expose @SerializedName ("uid") val uid: Int = -1): Parcelable {
        /**
         * For "abc_5" this gives remoteId "abc" and uid 5; with no underscore uid is -1.
         */
        constructor(id:String):this(toGid(id), toUid(id))

    fun isVirtualGameId():Boolean{
        return uid >= 0 && uid < 999
    }

    companion object{
        private fun toGid(s: String):String{
            return s.split("_")[0]
        }
        private fun toUid(s: String):Int{
            if(s.contains("_")){
                return s.split("_")[1].toInt()
            }
            return -1
        }
    }

    fun toLocalId(): String{
        return "${remoteId}_${uid}"
    }

}
