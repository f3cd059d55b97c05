/*
 * Pairs each of four log levels with the matching numeric priority from android.util.Log.
 */
package com.sybetro.model

import android.util.Log

enum class LogPriority(val value: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}
