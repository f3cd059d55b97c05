/*
 * Chooses a platform implementation from the Android SDK level, read once by reflection so the
 * code also loads where android.os.Build is absent.
 */
package app.platform

import app.platform.base.BasePlatform
import app.platform.impl.LegacyImpl
import app.platform.impl.PlatformImpl
import app.platform.modern.ModernImpl

open class VersionedPlatform : BasePlatform {
    constructor() : super(0)

    constructor(marker: Int) : super(0)

    object SdkVersionHolder {
        @JvmField
        val sdkInt: Int? = run {
            try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val field = versionClass.getField("SDK_INT")
                val value = field.get(null)
                value as? Int
            } catch (_: Throwable) {
                null
            }?.takeIf { it > 0 }
        }
    }

    fun getSdkImpl(): PlatformImpl {
        val sdkInt = SdkVersionHolder.sdkInt
        // An unknown level counts as modern: 33 gives LegacyImpl, while 34 or null gives
        // ModernImpl.
        return if (sdkInt != null && sdkInt < 34) LegacyImpl() else ModernImpl(0)
    }
}
