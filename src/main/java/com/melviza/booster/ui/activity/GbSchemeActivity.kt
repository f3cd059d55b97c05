/*
 * Forwards a URI string, passed in the "uri" extra, to DeepLinkHandler. start packs the extra.
 * onCreate finishes at once when the extra is null, empty or rejected by isGearupScheme; otherwise
 * it opens the link with this activity as context.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melviza.booster.R
import app.boost.ui2.DeepLinkHandler

class GbSchemeActivity : GbActivity() {
    companion object {
        fun start(context: Context, uri: String) {
            val intent = Intent(context, GbSchemeActivity::class.java)
            intent.putExtra("uri", uri)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gb_scheme)
        val uri = intent.getStringExtra("uri")
        if (uri.isNullOrEmpty()) {
            finish()
            return
        }
        if (!DeepLinkHandler.isGearupScheme(uri)) {
            finish()
            return
        }
        // The activity is not finished after a successful hand-off.
        DeepLinkHandler.openLink(this, uri)
    }
}
