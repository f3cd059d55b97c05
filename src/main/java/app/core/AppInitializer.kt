package app.core

import android.content.Context
import android.os.Build
import app.system.AppContextHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.platforminfo.LibraryVersionComponent
import network.NetworkHolder
import app.boost.ui2.RegisterFcmRequest

/**
 * Sends the FCM token once the token task completes (GbFCMService passes AppInitializer(10)),
 * and reports the app's min SDK level as a library version.
 */
class AppInitializer(@JvmField val TYPE: Int) :
    LibraryVersionComponent.VersionExtractor<Context>, OnCompleteListener<String> {
    override fun extract(context: Context): String {
        val info = context.applicationInfo
        // applicationInfo.minSdkVersion exists only from API 24, so older devices or a null info
        // return an empty string.
        return if (info != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info.minSdkVersion.toString()
        } else ""
    }

    override
    fun onComplete(tokenTask: Task<String>) {
        // The token is sent only when the task succeeded and its result is a non-empty string.
        if (tokenTask.isSuccessful && tokenTask.result != null && (tokenTask.result as CharSequence).length > 0) {
            // send the received token
            NetworkHolder.getInstance(AppContextHolder.getAppContext()).
                add(RegisterFcmRequest(tokenTask.result as String))
        }
    }

    companion object {
        @JvmStatic
        fun mulDivAdd(i1: Int, i2: Int, i3: Int, i4: Int): Int {
            // Integer division truncates after the multiply, so (7, 3, 2, 1) gives 21 / 2 + 1 =
            // 11. An i3 of zero throws ArithmeticException.
            return i1 * i2 / i3 + i4
        }

        @JvmStatic
        fun appendTwoAndBuild(builder: StringBuilder, s: String?, s1: String?): String {
            // This mutates the caller's builder, and a null s or s1 appends the text "null".
            builder.append(s)
            builder.append(s1)
            return builder.toString()
        }
    }
}
