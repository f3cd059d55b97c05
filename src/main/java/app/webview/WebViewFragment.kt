/*
 * Fragment that shows an externally supplied CmpWebView in a full-size FrameLayout styled from
 * CmpUIConfig. The web view is detached from its parent before it is added and detached again in
 * onDestroyView, so one instance can move between fragment views. Enter and exit animations come
 * from the CmpUIConfig.windowAnimations style.
 */
package app.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import net.consentmanager.sdk.consentlayer.model.CmpUIConfig
import net.consentmanager.sdk.consentlayer.ui.consentLayer.CmpWebView

class WebViewFragment : Fragment() {

	var webView: CmpWebView? = null

	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		val cmpContext = context
		if (cmpContext != null) {
			val typedArrayIn = cmpContext.obtainStyledAttributes(CmpUIConfig.windowAnimations, intArrayOf(android.R.attr.windowEnterAnimation))
			val resourceIdIn = typedArrayIn.getResourceId(0, 0)
			typedArrayIn.recycle()

			val typedArrayOut = cmpContext.obtainStyledAttributes(CmpUIConfig.windowAnimations, intArrayOf(android.R.attr.windowExitAnimation))
			val resourceIdOut = typedArrayOut.getResourceId(0, 0)
			typedArrayOut.recycle()
			return if (enter) AnimationUtils.loadAnimation(cmpContext, resourceIdIn) else AnimationUtils.loadAnimation(cmpContext, resourceIdOut)
		}
		return super.onCreateAnimation(transit, enter, nextAnim)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {

		// A View can have only one parent, so addView would throw IllegalStateException if the web
		// view were still attached elsewhere.
		webView?.let {
			(it.parent as ViewGroup?)?.removeView(webView)
		}

		val layout = FrameLayout(requireContext())
		layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
		webView?.let {
			layout.addView(it)
		}
		CmpUIConfig.backgroundDrawable?.let {
			layout.background = it
		}
		layout.isFocusable =  CmpUIConfig.isFocusable
		// When outside touches are not allowed, the layout is clickable and consumes touches on
		// its own area.
		layout.isClickable = ! CmpUIConfig.isOutsideTouchable
		return layout
	}

	override fun onDestroyView() {
		super.onDestroyView()
		webView?.let { view ->
			(view.parent as? ViewGroup)?.removeView(view)
		}
	}
}
