/*
 * Provides one footer row for a notice list by inflating the footer layout and wrapping its root
 * in a holder that has no binding logic.
 */
package app.ui.gamelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.melviza.booster.R

class NoticeListFooterAdapter : SingleItemAdapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.footer_notice_list, parent, false)
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        val layout = root as FrameLayout
        return FooterViewHolder(layout)
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
