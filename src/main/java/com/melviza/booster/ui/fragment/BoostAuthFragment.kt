/*
 * Shows the boost authorization list. The inflated root view is itself the BoostAuthListLayout and
 * is wrapped in AuthListBinding. The list is refreshed on every resume, not only when the view is
 * created.
 */
package com.melviza.booster.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.boost.ui.TimedFragment
import app.binding.AuthListBinding
import com.melviza.booster.R
import com.melviza.booster.model.BoostAuthListLayout

class BoostAuthFragment : TimedFragment() {

    private lateinit var binding: AuthListBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_boost_auth, container, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val list = view as BoostAuthListLayout
        // The same view fills both binding arguments because the root and the list are one object.
        binding = AuthListBinding(list, list)
        return view
    }

    override fun onResume() {
        super.onResume()
        binding.authList.refreshBoostAuthList()
    }

}
