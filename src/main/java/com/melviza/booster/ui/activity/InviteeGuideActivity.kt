/*
 * Edge-to-edge screen that hosts InviteeLandingFragment in R.id.container and passes the launch
 * extras on as the fragment's arguments. On recreation the fragment manager restores the fragment,
 * so it is added only on a first start.
 */
package com.melviza.booster.ui.activity

import android.os.Bundle
import androidx.core.view.WindowCompat
import com.melviza.booster.R
import app.boost.ui.InviteeLandingFragment

class InviteeGuideActivity : GbActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the window draws behind the system bars from the start.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_guide)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            val fragment = InviteeLandingFragment().apply {
                arguments = intent?.extras
            }
            add(R.id.container, fragment)
            commit()
        }
    }
}
