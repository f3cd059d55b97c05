/*
 * On a dialog button press, reads the typed destination and, if it is not blank, starts an ICMP
 * trace route to it using the view's context. The new TraceRoute goes into the shared Ref that the
 * LogCaptureCallback also holds, so both refer to the running instance.
 */
package app.subscription

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import probe.ProbeMode
import com.ps.booster.traceroute.TraceRoute
import com.melviza.booster.ui.activity.LogCaptureCallback
import com.melviza.booster.ui.activity.LogExportActivity
import kotlin.jvm.internal.Ref

internal class ExportDialogClickListener(
    private val editText: AppCompatEditText,
    private val traceRoute: Ref.ObjectRef<TraceRoute?>,
    private val view: View,
    private val activity: LogExportActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val destination = editText.text.toString()
        // A blank entry leaves the Ref unchanged and starts nothing.
        if (!destination.isBlank()) {
            traceRoute.element = TraceRoute(view.context).apply {
                start(destination, ProbeMode.ICMP, LogCaptureCallback(traceRoute, activity))
            }
        }
    }
}
