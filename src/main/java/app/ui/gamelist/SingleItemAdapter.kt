/*
 * Base adapter fixed at exactly one item, since getItemCount is final; subclasses create the
 * holder and may extend the empty bind.
 */
package app.ui.gamelist

import androidx.recyclerview.widget.RecyclerView

/**
 * 只有一个Item的Adapter
 */

abstract class SingleItemAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(){
    final override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
    }
}
