/*
 * Pull-to-refresh header for SmartRefreshLayout that scrubs a Lottie drag animation by pull
 * progress, then switches to a looping loading animation while refreshing. The constructor
 * inflates both animation views and loads their assets. After that, onMoving and onStateChanged
 * drive the header, and they share the isRefreshing flag. isVisible is exposed for callers as a
 * read-only record of whether a pull is showing the header.
 */
package com.melviza.booster.ui.widget

import com.scwang.smart.refresh.layout.api.RefreshComponent
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.melviza.booster.R

class CommunityRefreshHeader : LinearLayout, RefreshComponent {
    /**
     * Both animation views are looked up from the inflated layout in the constructor, before
     * initView uses them.
     */
    private lateinit var animationViewDrag: LottieAnimationView
    private lateinit var animationViewLoading: LottieAnimationView
    /**
     * True from the Refreshing state until the next PullDownToRefresh; while true, drags no longer
     * scrub the drag animation.
     */
    private var isRefreshing = false
    /**
     * Set true on PullDownToRefresh and false only when the header is dragged back to zero during
     * a refresh; the None state leaves it as it is.
     */
    var isVisible = false
        private set

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        // The layout is inflated without attaching, so its views can be found and set up before it
        // is added to this header.
        val view = LayoutInflater.from(context).inflate(R.layout.header_community_refresh, this, false) as LinearLayout
        animationViewDrag = view.findViewById(R.id.refresh)
        animationViewLoading = view.findViewById(R.id.loading)
        initView()
        addView(view)
    }

    private fun initView() {
        animationViewDrag.setAnimation("refresh_drag.json")
        animationViewLoading.setAnimation("refresh_load.json")
        // The loading animation loops until the None state pauses it.
        animationViewLoading.repeatCount = ValueAnimator.INFINITE
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Progress follows the pull only outside a refresh, so a drag during loading does not
        // bring back the drag animation.
        if (isDragging && !isRefreshing) {
            animationViewDrag.progress = percent
            animationViewDrag.visibility = VISIBLE
            animationViewLoading.visibility = GONE
        }

        // A drag back to zero percent while refreshing marks the header as no longer shown.
        if (isRefreshing && isDragging && percent == 0f) {
            isVisible = false
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Zero asks the library for no extra delay before the header closes after finishing.
        return 0
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * The header opens only by a pull, never by itself.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None -> {
                // Pausing, rather than cancelling, stops the looping loading animation on the
                // frame it had reached.
                animationViewLoading.pauseAnimation()
            }
            RefreshState.PullDownToRefresh -> {
                isVisible = true
                isRefreshing = false
            }
            RefreshState.Refreshing -> {
                isRefreshing = true
                // The drag animation is stopped and hidden so that only the loading animation is
                // shown during the refresh.
                animationViewDrag.cancelAnimation()
                animationViewLoading.playAnimation()
                animationViewDrag.visibility = GONE
                animationViewLoading.visibility = VISIBLE
            }
            else -> {}
        }
    }
}
