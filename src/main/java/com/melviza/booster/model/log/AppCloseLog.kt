/*
 * Defines the APP_CLOSE event as a BaseLog carrying only its event name.
 */
package com.melviza.booster.model.log

class AppCloseLog : BaseLog("APP_CLOSE")
