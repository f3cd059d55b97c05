/*
 * Collects the app's formatting helpers and a few routines that touch shared state. The Facebook
 * SDK flags follow the setup and consent flag in AppSessionStore. The SIM operator is read once
 * and memoized in two fields. Crash times are kept as a JSON list in AppSessionStore preferences.
 * Price, period, duration and image URL helpers only build strings from resources and locale
 * formats. The crash recorder checks the stored list before appending the new time, so the crash
 * being recorded never counts toward its own limit.
 */
package app.boost.ui2

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.telephony.TelephonyManager
import common.DebugDump
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import app.system.AppContextHolder
import app.system.AppContextHolder as AppContext
import com.melviza.booster.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Currency
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import net.consentmanager.sdk.CmpManager

/**
 * Shared helpers of the app: consent, price and period labels, image URLs, durations, crash
 * times and the SIM operator.
 */
object AppUtils2 {

/**
 * Holds the value getSimOperator returns, set to "0" when the telephony service gives nothing
 * usable.
 */
var simOperatorCache: String? = null
/**
 * Stays true until the first getSimOperator call; after that the cached value is returned without
 * querying TelephonyManager again.
 */
@JvmField
var simOperatorUnread = true
@JvmStatic
fun refreshConsent() {
    // Returns early when the SDK is not initialized, leaving its auto-init and logging flags
    // untouched.
    if (FacebookSdk.isInitialized().not()) {
        return
    }
    AppSessionStore.loadSetup()
    // The flags change only when setup enables the SDK; a null setup counts as disabled.
    if (AppSessionStore.setup?.enableFbSdk == true) {
        val manager = AppSessionStore.getPreferences()
        // Without a shown consent dialog the vendor counts as consented
        var saveValue = if (!manager.getBoolean("cmp_displayed", false)) {
            true
        } else {
            CmpManager.getInstance(AppContext.getContext()).hasVendorConsent("s7")
        }
        // One consent value drives auto-init, app activation and automatic event logging, so all
        // three switch together.
        FacebookSdk.setAutoInitEnabled(saveValue)
        if (saveValue) {
            val application = (AppContextHolder.getApplicationContext() as Application)
            AppEventsLogger.activateApp(application, FacebookSdk.getApplicationId())
        }
        FacebookSdk.setAutoLogAppEventsEnabled(saveValue)
    }
}

@JvmStatic
fun formatPrice(price: Float, currency: String): String {
    // "#.##" prints at most two decimals and drops trailing zeros, so 4.5f gives "4.5" and 3.0f
    // gives "3"; English symbols keep the decimal point a dot in every locale.
    val df = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217, and
    // the symbol follows the device locale.
    return Currency.getInstance(currency)
        .getSymbol(Locale.getDefault()) + df.format(price.toDouble()).toString()
}

@JvmStatic
fun formatPriceWithCode(price: Float, currency: String): String {
    val df = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    // Puts the raw currency code in front instead of a symbol, as in "USD 9.99".
    return currency + " " + df.format(price.toDouble()).toString()
}

@JvmStatic
fun perPeriodPrice(
    price: Float,
    currency: String,
    uint: Int,
    count : Int
): Pair<String, Float> {

    // Months count as 30 days, every full 12 months as 365 days
    var days: Int
    // uint 0 means count is in months and any other value means weeks, so 14 months gives 1*365 +
    // 2*30 = 425 days and 3 weeks gives 21.
    if (uint == 0) {
        days = if (count >= 12) {
            (count / 12) * 365 + (count % 12) * 30
        } else {
            count * 30
        }
    } else {
        days = count * 7
    }
    // The per-day price is floored at 0.01; for example, 59.99 over 365 days is about 0.164.
    val pricePerDay = max(0.01f, price / days)

    val disPlayPrice: String
    // 0.164 prints "0.16" because RoundingMode.DOWN truncates, and 12.7 prints "12" because values
    // from 10 up are cut to whole units.
    if (pricePerDay <= 0.01f) {
        disPlayPrice = "0.01"
    } else if (pricePerDay >= 10) {
        disPlayPrice = pricePerDay.toInt().toString()
    } else {
        val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
        df.roundingMode = RoundingMode.DOWN
        disPlayPrice = df.format(pricePerDay.toDouble()).toString()
    }
    val symbol = Currency.getInstance(currency).getSymbol(Locale.getDefault())
    // The second element is the unformatted per-day value, floored at 0.01.
    return Pair(symbol + disPlayPrice, pricePerDay)
}


@JvmStatic
fun formatRepeatedArgs(count: Int, string: String): String {
    // Fills count arguments with the same resource string so every placeholder receives it;
    // String.format uses the default locale.
    val format = arrayOfNulls<Any>(count)
    for (i in 0..<count) {
        format[i] = AppContext.getContext().getString(R.string.gearup)
    }
    val res = String.format(string, *format)
    return res
}

@JvmStatic
fun formatPeriodLabel(count : Int, unit: Int): String {
    // Unit 1 is treated as weeks, 2 as months and 3 as years; with count 1, any other unit falls
    // back to the week label.
    if (count == 1) {
        return when (unit) {
            3 -> AppContext.getString(R.string.year)
            2 -> AppContext.getString(R.string.month)
            else -> AppContext.getString(R.string.week)
        }
    }
    if (unit == 1 && count > 1 ) {
        return count.toString() + " " + AppContext.getString(R.string.weeks)
    }
    // Three months reads as a quarter because this check runs before the generic months case.
    if (unit == 2 && count == 3) {
        return AppContext.getString(R.string.quarter)
    }
    if (unit == 2 && count > 1) {
        return count.toString() + " " + AppContext.getString(R.string.months)
    }
    // Any other combination, such as several years or a count below 1, yields an empty label.
    return ""
}


@JvmStatic
fun buildResizedImageUrl(context: Context, width: Int, height: Int, url: String): String {
    // width and height are dimension resource ids that are resolved to pixel sizes.
    val w = context.getResources().getDimensionPixelSize(width)
    val h = context.getResources().getDimensionPixelSize(width)
    val radius = context.getResources().getDimensionPixelSize(height)
    // w=200, h=200 and radius 0 give url + "?fop=imageView/0/w/200/h/200/f/jpeg/q/75"; a nonzero
    // radius appends "/c/" and the radius.
    var ret = url + "?fop=imageView/0/w/" + w + "/h/" + h + "/f/jpeg/q/75"
    if (radius != 0) {
        ret += ("/c/" + radius)
    }
    return ret
}

@JvmStatic
@SuppressLint("MissingPermission", "HardwareIds")
fun getSimOperator(): String? {
        // The first call queries TelephonyManager and stores a missing service or an empty
        // operator as "0", so later calls skip the query.
        if (simOperatorUnread) {
            val telephonyMgr =
                AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (null != telephonyMgr) {
                simOperatorCache = telephonyMgr.getSimOperator()
            }
            if (null == simOperatorCache || simOperatorCache!!.isEmpty()) {
                simOperatorCache = "0"
            }
            simOperatorUnread = false
        }
        return simOperatorCache
}

@JvmStatic
fun formatDuration(duration: Long): String {
    var remain = duration
    // The cap of 359999000 ms is 99:59:59, which keeps hours at two digits; 3723000 ms gives
    // 01:02:03, and zero or negative input gives 00:00:00.
    remain = min(remain, 359999000)
    var reason = "00:00:00"
    if (remain > 0) {
        val seconds = remain / 1000 % 60
        val minutes = remain / 1000 / 60 % 60
        val hours = remain / 1000 / 3600
        val secs = (if (seconds < 10) ("0$seconds") else seconds).toString()
        val mins = (if (minutes < 10) ("0$minutes") else minutes).toString()
        val hrs = (if (hours < 10) ("0$hours") else hours).toString()
        reason = "$hrs:$mins:$secs"
    }
    return reason
}

@JvmStatic
fun recordCrashTime(context: Context) {
    // elapsedRealtime counts from boot, so times saved before a reboot can be larger than
    // currentTime; they give negative ages and are skipped without being counted or removed.
    val currentTime = SystemClock.elapsedRealtime()
    val json = AppSessionStore.getPreferences().getString("crash_time_list", null)
    var crashTimes: MutableList<Long>? =
        Gson().fromJson<MutableList<Long>>(
            json,
            object : TypeToken<MutableList<Long>>() {}.type
        )
    // Gson returns null when the preference is missing, which starts an empty list without reading
    // any config.
    if (crashTimes == null) {
        crashTimes = ArrayList<Long>()
    } else {
        AppSessionStore.loadConfig()
        val reinstallConfig = AppSessionStore.config?.reinstallConfig
        // Checking needs an enabled config, a nonzero time window and a limit of at least two.
        val enable = reinstallConfig != null
                && reinstallConfig.enable
                && reinstallConfig.timeThreshold != 0L
                && reinstallConfig.crashCountLimit >= 2
        if (enable) {
            // Too many recent crashes wipe the app data
            var crashCounter = 0
            val iter = crashTimes.iterator()
            // With limit 3, threshold 60000 and stored ages of 10s and 30s, the count reaches 2
            // and nothing is cleared; a third age of 50s brings it to 3 and clears user data.
            while (iter.hasNext()) {
                val lastTime = currentTime - iter.next()
                if (lastTime < 0) {
                    continue
                }
                if (lastTime < reinstallConfig.timeThreshold) {
                    crashCounter++
                    if (crashCounter >= reinstallConfig.crashCountLimit) {
                        val am =
                            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                        am?.clearApplicationUserData()
                        // Stopping here leaves the entries that were not visited, stale ones
                        // included, in the list.
                        break
                    }
                } else {
                    // Entries at or beyond the threshold are dropped, so the saved list shrinks to
                    // recent crashes.
                    iter.remove()
                }
            }
        }
    }
    // The current time is appended only after the check and then written back as JSON through
    // DebugDump.
    crashTimes.add(currentTime)
    AppSessionStore.getPreferences()
        .edit()
        .putString("crash_time_list", DebugDump().toJson(crashTimes))
        .apply()
}
}
