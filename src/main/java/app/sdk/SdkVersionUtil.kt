/*
 * Reports Android version facts. One property tells whether the device runs API 33 or later, or a
 * non-release preview on API 32 whose codename sorts at or after "TIRAMISU". Four private fields
 * read SDK extension versions once at object initialization and are 0 below API 30.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

 object SdkVersionUtil {
    /**
     * The codename comparison is lexical on uppercase strings, e.g. "UPSIDEDOWNCAKE" sorts after
     * "TIRAMISU". "REL" marks a release build and is excluded.
     */
    val isTiramisuOrLater: Boolean
        get() = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) && (
                "REL" != Build.VERSION.CODENAME &&
                        "Tiramisu".uppercase(Locale.ROOT) <= Build.VERSION.CODENAME.uppercase(
                    Locale.ROOT
                )))

    // Extension versions are read once when the object is initialized, on API 30 and later.
    private val rExtensionVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.R) else 0

    private val sExtensionVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.S) else 0

    private val tExtensionVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.TIRAMISU) else 0

    private val adServicesExtensionVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(1000000) else 0

    private object ExtensionVersionReader {
        fun getExtensionVersion(extension: Int): Int =
            SdkExtensions.getExtensionVersion(extension)
    }

}
