/*
 * Two-digit module codes for the middle part of an error code.
 */
package com.melviza.booster.model.error

@Retention(AnnotationRetention.SOURCE)
annotation class ErrorType {
    companion object {
        var BOOST         = "01" // 加速模块
        var PAYMENT       = "02" // 支付模块
    }
}
