/*
 * Handles a tap on a price card. It checks that the holder's position is inside the list, clears
 * every selected flag, marks the tapped item, redraws all cards and reports the position.
 */
package app.pay

import android.view.View
import listener.ViewClickListener

class SubsItemClickListener(private val holder: SubsItemViewHolder, private val adapter: SubsItemAdapter) :
    ViewClickListener() {
    override fun onViewClick(v: View) {
        // This is -1 (NO_POSITION) when the holder is unbound, and the range check below rejects
        // it.
        val position = holder.bindingAdapterPosition
        val mAdapter = adapter
        if (mAdapter.items.isNotEmpty() && position >= 0 && position < mAdapter.items.size) {
            for (item in mAdapter.items) {
                item.selected = false
            }
            mAdapter.items[position].selected = true
            mAdapter.notifyDataSetChanged()
            mAdapter.onItemSelected.invoke(position)
        }
    }
}
