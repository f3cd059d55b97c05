package app.core

import P1.I_2
import P1.u_2
import P1.v_2
import android.content.Context
import android.os.Build
import android.util.Log
import app.system.AppContextHolder
import com.facebook.GraphRequest
import app.core2.A_2
import app.core2.B_2
import io.sentry.T_2
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.common.callbacks.OnConsentReceivedCallback
import network.NetworkHolder
import org.json.JSONException
import org.json.JSONObject
import app.boost.ui2.RegisterFcmRequest
import u4.d_2
import u4.i_2
import java.io.File

/**
 * TYPE picks the branch in d: 1 runs the setup path, any other value installs the crash handler
 * and sends stored reports.
 */
class AppInitializer(@JvmField val TYPE: Int) :
    f2.i_2.a_2, OnConsentReceivedCallback, T_2.b_2,
    I5.f_2.a_2, d_2 {
    override fun a(context: Context): String {
        val info = context.applicationInfo
        // applicationInfo.minSdkVersion exists only from API 24, so older devices or a null info
        // return an empty string.
        return if (info != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info.minSdkVersion.toString()
        } else ""
    }

    override fun b(): Any? {
        return null
    }

    override
    fun c(tokenTask: i_2) {
        // The token is sent only when m() is true and i() gives a non-empty string.
        if (tokenTask.m() && tokenTask.i() != null && (tokenTask.i() as CharSequence).length > 0) {
            // send the received token
            NetworkHolder.getInstance(AppContextHolder.getAppContext()).
                enqueue(RegisterFcmRequest(tokenTask.i() as String))
        }
    }

    override
    fun d(initialized: Boolean) {
        when (TYPE) {
            1 -> {
                if (initialized) {
                    val p = f2.n_2.f(P1.o_2.b(), false)
                    if (p != null) {
                        X1.a_2.b = p.n
                    }
                    // This is checked separately from p, so a value set earlier still sets the
                    // flag when p is null.
                    if (X1.a_2.b != null) {
                        X1.a_2.a = true
                    }
                }
            }
            else -> {
                if (initialized) {
                    // Holding the lock on j2.c_2.e stops two callers from both seeing i as null
                    // and each installing a handler.
                    synchronized(j2.c_2.e) {
                        if (I_2.a()) {
                            j2.c_2.a_2.a()
                        }
                        if (j2.c_2.i != null) {
                            Log.w("j2.c", "Already enabled!")
                        } else {
                            // The previous default handler is handed to the new one before it
                            // replaces it.
                            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val crashHandler = j2.c_2(previousHandler)
                            j2.c_2.i = crashHandler
                            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                        }
                    }
                    if (f2.i_2.b(f2.i_2.b_2.CrashShield)) {
                        io.sentry.config.b_2.i = true
                        if (I_2.a() && !A_2.w()) {
                            val reportDir = h2.f_2.b()
                            val reportFiles: Array<File> = if (reportDir == null) {
                                emptyArray()
                            } else {
                                // listFiles returns null when the directory cannot be read, and
                                // that counts as no reports.
                                reportDir.listFiles(h2.e_2()) ?: emptyArray()
                            }
                            val graphRequests = ArrayList<GraphRequest>()
                            for (reportFile in reportFiles) {
                                val instrumentData = h2.b_2.a_2.a(reportFile)
                                // Only files whose data gives a() true are sent.
                                if (instrumentData.a()) {
                                    val params = JSONObject()
                                    try {
                                        params.put("crash_shield", instrumentData.toString())
                                        val path = String.format("%s/instruments", P1.o_2.b())
                                        graphRequests.add(GraphRequest.c_2.h(null, path, params, h2.a_2(instrumentData)))
                                    } catch (e: JSONException) {
                                        // a report that cannot be serialized is skipped
                                    }
                                }
                            }
                            // Nothing is built or executed when no report qualifies.
                            if (graphRequests.isNotEmpty()) {
                                val batch = v_2(graphRequests)
                                B_2.c(batch)
                                u_2(batch).executeOnExecutor(P1.o_2.c())
                            }
                        }
                        // reading the field runs the class's static initializer
                        k2.a_2.a
                    }
                    if (f2.i_2.b(f2.i_2.b_2.ThreadCheck)) {
                        // reading the field runs the class's static initializer
                        m2.a_2.a
                    }
                }
            }
        }
    }

    override
    fun onConsentReceived() {
        CmpManager.b()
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
