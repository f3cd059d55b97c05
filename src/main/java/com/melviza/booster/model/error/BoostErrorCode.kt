/*
 * Boost-module error code that fixes the type to ErrorType.BOOST, defaults to the Android platform
 * and passes everything else to ErrorCode.
 */
package com.melviza.booster.model.error

class BoostErrorCode(
    @Platform platform: String = Platform.ANDROID,
    @Code code: String,
    title: String,
    desc: Int,
    forceEnabled: Boolean = false,
    descString: String? = null
) : ErrorCode(
    platform = platform,
    type = ErrorType.BOOST,
    detail = code,
    title = title,
    descRes = desc,
    forceEnabled = forceEnabled,
    descString = descString
)
