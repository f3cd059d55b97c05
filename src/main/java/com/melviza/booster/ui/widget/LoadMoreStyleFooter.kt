/*
 * A footer that reserves a 60 dp row for a loading indicator while more items load and collapses
 * to zero height otherwise. onLoadMore and onLoadMoreComplete map to the two states, and a state
 * change only alters a height. Because inflate attaches the layout to this footer, it returns the
 * footer itself, so the height changes apply to the whole footer.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.melviza.booster.R
import app.system.DensityUtils

class LoadMoreStyleFooter @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(mContext, attrs, defStyleAttr) {
    /**
     * Set from inflate with a parent and attachToRoot, so it refers to this footer rather than to
     * the inflated row.
     */
    private lateinit var mLoadMoreView: View

    init {
        init()
    }

    /**
     * 隐藏LoadMoreView，使高度=0
     */
    private fun hideLoadMoreItem() {
        val lp = mLoadMoreView.layoutParams
        lp.height = 0
        mLoadMoreView.layoutParams = lp
    }

    private fun init() {
        // Starts at zero height with no margins or padding, so the footer takes no space until
        // onLoadMore.
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            0
        )
        lp.setMargins(0, 0, 0, 0)
        layoutParams = lp
        setPaddingRelative(0, 0, 0, 0)
        mLoadMoreView = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, this)
        mLoadMoreView.layoutParams = layoutParams
    }

    private fun setState(state: Int) {
        when (state) {
            STATE_LOADING -> showLoadMoreItem()
            // Any other value leaves the height unchanged.
            STATE_NORMAL -> hideLoadMoreItem()
        }
    }

    /**
     * 显示LoadMoreView，使高度=60dp
     */
    private fun showLoadMoreItem() {
        val lp = mLoadMoreView.layoutParams
        // Converts 60 dp to pixels for the screen density of mContext.
        lp.height = DensityUtils.dp2px(mContext, 60f)
        mLoadMoreView.layoutParams = lp
    }

    /**
     * Returns the footer itself, for callers that attach it as a footer view.
     */
    val footerView: View
        get() = this

    fun onLoadMore() = setState(STATE_LOADING)

    fun onLoadMoreComplete() = setState(STATE_NORMAL)

    companion object {
        const val STATE_NORMAL: Int = 0
        const val STATE_LOADING: Int = 1
    }
}
