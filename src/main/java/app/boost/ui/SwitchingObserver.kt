package app.boost.ui

import android.view.View
import androidx.paging.PagedList
import com.melviza.booster.model.Notice

/**
 * type 0 expects a Boolean value and a SpeedometerFragment target. Any other type expects the notices'
 * PagedList and a NoticeMessageFragment. A mismatch throws ClassCastException.
 */
class SwitchingObserver(private val target: BaseFragment, private val type: Int) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (this.type) {
            0 -> {
                val isEmpty = value as Boolean
                val fragment = this.target as SpeedometerFragment
                fragment.binding.menuDivider.rootLayout.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
                // Content and footer are hidden when empty, but they are not shown again here when
                // the value is false.
                if (isEmpty) {
                    fragment.binding.listView.setVisibility(View.GONE)
                    fragment.binding.actionButton.setVisibility(View.GONE)
                }
            }
            else -> {
                val pagedList = value as PagedList<Notice>
                val fragment = this.target as NoticeMessageFragment
                if (pagedList.size == 0) {
                    // autoLoad suppresses the empty view once and is then cleared.
                    if (!fragment.autoLoad) {
                        fragment.binding.nodata.visibility = View.VISIBLE
                    } else {
                        fragment.autoLoad = false
                    }
                    fragment.binding.recyclerView.visibility = View.GONE
                } else {
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                    fragment.binding.nodata.visibility = View.GONE
                    // The adapter diffs the new page list against the one it shows.
                    fragment.adapter.submitList(pagedList)
                }
            }
        }
    }
}
