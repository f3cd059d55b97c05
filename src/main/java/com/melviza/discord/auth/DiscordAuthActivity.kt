/*
 * Handles a redirect intent whose URI scheme starts with "discord-" and whose path is
 * /authorize/callback. It takes the code query parameter and passes it to the callback stored by
 * DiscordSocialHelper.authorize, along with the helper's access token and a redirect URI, then
 * finishes.
 */
package com.melviza.discord.auth

import android.app.Activity
import android.os.Bundle
import android.util.Log
import authresult.AuthResultCallback

class DiscordAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val authorizationCode: String?
        val data = intent.data
        val scheme = data?.scheme
        if (data != null && scheme != null &&
            scheme.startsWith("discord-") &&
            data.path.equals("/authorize/callback")
        ) {
            authorizationCode = data.getQueryParameter("code")
            if (authorizationCode != null && !authorizationCode.isEmpty()) {
                Log.i("DiscordAuthActivity", "Received code")
            }
        } else {
            authorizationCode = null
        }

        val callback: AuthResultCallback?
        val helper = DiscordSocialHelper.getInstance()
        callback = helper.getAuthCallback()
        if (callback != null) {
            // The redirect URI is rebuilt from the incoming scheme, so discord-42 gives
            // discord-42:/authorize/callback; when the scheme is missing or doesn't match, a fixed
            // default string is used.
            callback(authorizationCode, helper.getAccessToken(), scheme?.takeIf { it.startsWith("discord-") }?.let { "$it:/authorize/callback" } ?: "discord-YOUR_APP_ID:/authorize/callback")
        }

        finish()
    }

}
