/*
 * Error code made of platform, module type and detail, with a title and a description taken from a
 * literal string or a string resource. Equality rests on the three code parts only. The Parcel
 * carries all seven fields in a fixed order, and the nested Creator reads them back.
 */
package com.melviza.booster.model.error

import android.os.Parcel
import android.os.Parcelable
import app.system.AppContextHolder
import com.sybetro.model.BaseErrorCode

open class ErrorCode(
    @Platform val platform: String,      // 平台：两位 01 终端 03 服务端
    @ErrorType val type: String,         // 消息来源：两位 02-payment 01-boost
    @Suppress("MemberVisibilityCanBePrivate")
    val detail: String,                  // 详细：三位 001 002
    val title: String,                   // 消息提示
    val descRes: Int,                          // 详细描述的 string res ｜ descString 为空时才使用
    var forceEnabled: Boolean = false,
    val descString: String? = null       // 详细描述 ｜ 优先于 descRes 使用
) : BaseErrorCode() {

    /**
     * Joins the parts without separators: platform "01", type "01" and detail "001" give
     * "0101001".
     */
    override val errorCode: String
        get() = "$platform${type}${detail}"

    /**
     * The app context from AppContextHolder is needed only when descString is null.
     */
    override val desc: String
        get() = descString ?: AppContextHolder.getContext().getString(descRes)

    /**
     * Title, descriptions and forceEnabled are ignored, and the class check means a BoostErrorCode
     * never equals a plain ErrorCode with the same parts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ErrorCode

        if (platform != other.platform) return false
        if (type != other.type) return false
        if (detail != other.detail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = platform.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + detail.hashCode()
        return result
    }

    /**
     * The write order must match the read order in createFromParcel; forceEnabled is written as 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(platform)
        dest.writeString(type)
        dest.writeString(detail)
        dest.writeString(title)
        dest.writeInt(descRes)
        dest.writeInt(if (forceEnabled) 1 else 0)
        dest.writeString(descString)
    }

    class Creator : Parcelable.Creator<ErrorCode> {
        /**
         * Always rebuilds a base ErrorCode, whatever subclass was written, and the !! reads throw
         * if a required string comes back null.
         */
        override fun createFromParcel(source: Parcel): ErrorCode {
            return ErrorCode(
                platform = source.readString()!!,
                type = source.readString()!!,
                detail = source.readString()!!,
                title = source.readString()!!,
                descRes = source.readInt(),
                forceEnabled = source.readInt() != 0,
                descString = source.readString()
            )
        }

        override fun newArray(size: Int): Array<ErrorCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorCode> = Creator()
    }

}
