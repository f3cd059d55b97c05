package com.melviza.booster.ui.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.subscription.ExportDialogClickListener
import com.melviza.booster.R
import com.ps.booster.traceroute.TraceRoute
import kotlin.jvm.internal.Ref
import listener.ViewClickListener

/**
 * The tools screen's traceroute button: asks for a destination, then runs a trace route to it
 * whose output is saved and shared when it ends.
 */
class TraceRouteClickListener(private val activity: LogExportActivity) : ViewClickListener() {
    override fun onViewClick(view: View) {
        val editText = AppCompatEditText(activity)
        editText.setHint(R.string.traceroute_destination_hint)
        AlertDialog.Builder(activity)
            .setTitle(R.string.layout_traceroute)
            .setView(editText)
            .setPositiveButton(android.R.string.ok, ExportDialogClickListener(editText, Ref.ObjectRef<TraceRoute?>(), view, activity))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
