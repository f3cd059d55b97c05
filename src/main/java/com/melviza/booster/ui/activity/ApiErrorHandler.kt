/*
 * Adapts a Volley error callback into a coroutine in the activity's lifecycleScope, which is
 * cancelled when the activity is destroyed.
 */
package com.melviza.booster.ui.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import kotlinx.coroutines.launch

class ApiErrorHandler(private val activity: FragmentActivity) : (VolleyError) -> Unit {
    override fun invoke(error: VolleyError) {
        activity.lifecycleScope.launch {
            ApiDownCheckCoroutine(activity, error).run()
        }
    }
}
