/*
 * Describes a downloadable APK, with fields read by Gson from snake_case JSON keys, and makes it
 * Parcelable so it can be passed in Intents or Bundles. writeToParcel and the nested Creator must
 * handle the fields in exactly the same order. The boolean travels as an int, and the two string
 * lists are written as nullable lists.
 */
package com.melviza.booster.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DownloadInfo(
        @SerializedName("apk_package") @Expose val apkPackage: String?,
        @SerializedName("version_code") @Expose val versionCode: Int = 0,
        @SerializedName("version_name") @Expose val versionName: String?,
        @SerializedName("apk_md5") @Expose val apkMd5: String?,
        @SerializedName("apk_size") @Expose val apkSize: Long = 0,
        @SerializedName("download_url") @Expose val downloadUrl: String?,
        @SerializedName("min_sdk_version") @Expose val minSdkVersion: Int = 0,
        @SerializedName("last_update_time") @Expose val lastUpdateTime: Long = 0,
        @SerializedName("enable_time_check") @Expose val enableTimeCheck: Boolean = false,
        @SerializedName("current_apk_signature") @Expose val currentApkSignature: String?,
        @SerializedName("apk_abi") @Expose val apkAbi: List<String>?,
        @SerializedName("apk_signature") @Expose val apkSignature: List<String>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order must match the read order in createFromParcel, so a new field has to be
        // added at the same position in both methods.
        dest.writeString(apkPackage)
        dest.writeInt(versionCode)
        dest.writeString(versionName)
        dest.writeString(apkMd5)
        dest.writeLong(apkSize)
        dest.writeString(downloadUrl)
        dest.writeInt(minSdkVersion)
        dest.writeLong(lastUpdateTime)
        // Parcel has no boolean writer used here, so an int is written, and createFromParcel maps
        // any nonzero value back to true.
        dest.writeInt(if (enableTimeCheck) 1 else 0)
        dest.writeString(currentApkSignature)
        // A null list is written as length -1 and is read back as null by createStringArrayList,
        // so null survives the round trip.
        dest.writeStringList(apkAbi)
        dest.writeStringList(apkSignature)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DownloadInfo> {
        override fun createFromParcel(parcel: Parcel): DownloadInfo {
            return DownloadInfo(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<DownloadInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadInfo> = Creator()
    }
}
