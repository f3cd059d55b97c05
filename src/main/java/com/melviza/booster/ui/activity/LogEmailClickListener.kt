/*
 * Handles a button click by recording an event through saveOthersLog and, when pendingFile holds a
 * file, sending an email intent through an app chooser with that file attached as a FileProvider
 * content URI.
 */
package com.melviza.booster.ui.activity

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.log.saveOthersLog
import holder.ContextHolder
import java.io.File

class LogEmailClickListener( private val pendingFile: ContextHolder<File?>,
                             private val activity: LogExportActivity): ViewClickListener() {
    override fun onViewClick(view: View) {
        saveOthersLog("API_DOWN_PAGE_CLICK", "button_type" to 2)
        // A null pendingFile value ends the click right after the event is recorded.
        pendingFile.value?.let { file ->
            activity.apply {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "message/rfc822"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "[Sample App Log] - User Submitted Log Information")
                intent.putExtra(Intent.EXTRA_TEXT, "Please attach the local file you just downloaded!")
                // getUriForFile throws IllegalArgumentException unless a FileProvider with this
                // authority is declared and exposes the file's directory.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.provider", file))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // With no app to handle the intent, startActivity would throw
                // ActivityNotFoundException, so the chooser is skipped.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    startActivity(Intent.createChooser(intent, getString(R.string.send_via_email)))
                }
            }
        }
    }
}
