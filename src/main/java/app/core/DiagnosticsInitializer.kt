/*
 * Maps the device's system features to one label for a Firebase library-version component. The
 * checks run in a fixed order, so the first match wins. The companion's static helpers only join
 * their arguments in the order given.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import com.google.firebase.platforminfo.LibraryVersionComponent

/**
 * Reports the device type (tv, watch, auto, embedded) as a library version; the companion holds
 * the string helpers the settings page and the chart labels use.
 */
class DiagnosticsInitializer(@JvmField val TYPE: Int) :
    LibraryVersionComponent.VersionExtractor<Context> {

    override fun extract(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        val packageManager = context.packageManager
        // A device that reports both the tv and watch features yields "tv", because when stops at
        // the first true branch; with no match the result is an empty string.
        return when {
            packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            // Automotive is checked only from API 23 and embedded only from API 26; on older
            // devices the guard short-circuits before hasSystemFeature runs.
            sdkInt >= Build.VERSION_CODES.M &&
                    packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            sdkInt >= Build.VERSION_CODES.O &&
                    packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }
    }

    companion object {
        @JvmStatic
        fun joinWithInts(i: Int, i1: Int, s: String, s1: String?): String {
            // A null s1 is appended as the text "null"; for example (3, 7, "a", "b") gives "a3b7".
            return StringBuilder(s).append(i).append(s1).append(i1).toString()
        }

        @JvmStatic
        fun joinWithFragment(s: String, fragment: Fragment?, s1: String?): String {
            return StringBuilder(s).append(fragment).append(s1).toString()
        }

        @JvmStatic
        fun concat(s: String?, s1: String?): String {
            // A null operand becomes "null", so concat(null, "x") is "nullx".
            return s + s1
        }

        @JvmStatic
        fun appendInt(builder: StringBuilder, i: Int, s: String?): String {
            builder.append(i)
            builder.append(s)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(i: Int, s: String, s1: String?): StringBuilder {
            return StringBuilder(s).append(i).append(s1)
        }
    }
}
