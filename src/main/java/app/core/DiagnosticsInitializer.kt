package app.core

import P1.I_2
import P1.x_2
import P1.y_2
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import b7.t_2
import com.facebook.GraphRequest
import app.core2.A_2
import app.core2.r_2
import io.sentry.t0_2
import io.sentry.v0_2
import io.sentry.w0_2
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.common.callbacks.OnConsentReceivedCallback
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class DiagnosticsInitializer(@JvmField val TYPE: Int) : p5.d_2,
    f2.i_2.a_2, OnConsentReceivedCallback, w0_2,
    I5.f_2.a_2 {

    override fun a(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        val packageManager = context.packageManager
        // The first matching feature wins, so a device reporting both tv and watch is labelled tv.
        // It returns an empty string when none match.
        return when {
            packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            // The automotive check runs only from API 23 and the embedded check only from API 26.
            sdkInt >= Build.VERSION_CODES.M &&
                    packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            sdkInt >= Build.VERSION_CODES.O &&
                    packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }
    }

    /**
     * The assignment happens under v0.m, so other code locking on it sees the new t0_2.
     */
    override fun b(v0: v0_2) = synchronized(v0.m) { v0.p = t0_2() }

    override fun d(initialized: Boolean) {
        when (TYPE) {
            2 -> {
                if (initialized) {
                    val tag = S1.d_2.b
                    val bh = y_2.APP_EVENTS
                    try {
                        val batchSettingsRequestCallback = S1.c_2()
                        val method = x_2.GET
                        val graphRequest = GraphRequest(
                            null,
                            "/jalrinia_settings" + P1.o_2.b(), null, method, batchSettingsRequestCallback
                        )

                        r_2.c.c(bh, tag, " \n\nCreating Graph Request: \n=============\n%s\n\n ", graphRequest)
                        graphRequest.d()
                    } catch (e: JSONException) {
                        r_2.c.c(bh, tag, " \n\nGraph Request Exception: \n=============\n%s\n\n ", a7.e_2.b(e))
                    }
                }
            }
            // TYPE 5 copies initialized into the flag, so false clears any earlier true.
            5 -> if (initialized) T1.c_2.e.set(true)
            else T1.c_2.e.set(false)

            else ->
                if (initialized) {
                    // collect the stored error reports and send them
                    if (I_2.a() && !A_2.w()) {
                        val reportDir = h2.f_2.b()
                        val reportFiles: Array<File> = if (reportDir == null) {
                            emptyArray()
                        } else {
                            reportDir.listFiles(l2.b_2())
                        }
                        val reports = ArrayList<l2.a_2>()
                        for (reportFile in reportFiles) {
                            val report = l2.a_2()
                            val name = reportFile.name
                            report.a = name
                            val reportJson = h2.f_2.d(name)
                            if (reportJson != null) {
                                report.c = reportJson.optLong("timestamp", 0L)
                                report.b = reportJson.optString("error_message", null)
                            }
                            // Reports lacking a message or a timestamp are left out.
                            if (report.b != null && report.c != null) {
                                reports.add(report)
                            }
                        }
                        // Sorting comes before the cap, so the limit keeps the first 1000 in this
                        // order.
                        t_2.k(reports, j2.a_2(1))
                        val reportArray = JSONArray()
                        var i = 0
                        // At most 1000 reports go into the array, so 1500 stored reports give 1000
                        // entries.
                        while (i < reports.size && i < 1000) {
                            reportArray.put(reports[i])
                            i++
                        }
                        h2.f_2.e("error_reports", reportArray, j2.b_2(reports, 1))
                    }
                }
        }
    }

    override
    fun e(componentRegistry: p5.t_2): Any {
        val setProvider = componentRegistry.f(
            I5.d_2::class.java,
        )
        // The unlocked read skips the lock once the registrar is set. The re-read inside the lock
        // stops two threads from each creating one.
        var registrar = I5.c_2.b
        if (registrar == null) {
            synchronized(I5.c_2::class.java) {
                registrar = I5.c_2.b
                if (registrar == null) {
                    registrar = I5.c_2()
                    I5.c_2.b = registrar
                }
            }
        }
        return I5.b_2(
            setProvider,
            registrar
        )
    }

    override
    fun onConsentReceived() {
        CmpManager.a()
    }

    companion object {
        @JvmStatic
        fun joinWithInts(i: Int, i1: Int, s: String, s1: String?): String {
            // For example (3, 4, "a", "b") gives "a3b4", and a null s1 appends "null".
            return StringBuilder(s).append(i).append(s1).append(i1).toString()
        }

        @JvmStatic
        fun joinWithFragment(s: String, fragment: Fragment?, s1: String?): String {
            // The fragment is appended through toString, and null gives "null".
            return StringBuilder(s).append(fragment).append(s1).toString()
        }

        @JvmStatic
        fun concat(s: String?, s1: String?): String {
            // Kotlin string concatenation turns a null operand into the text "null".
            return s + s1
        }

        @JvmStatic
        fun appendIntAndBuild(builder: StringBuilder, i: Int, s: String?): String {
            builder.append(i)
            // This mutates the caller's builder before returning its text.
            builder.append(s)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(i: Int, s: String, s1: String?): StringBuilder {
            return StringBuilder(s).append(i).append(s1)
        }
    }
}
