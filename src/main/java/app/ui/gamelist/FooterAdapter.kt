/*
 * Footer row for a list, shown as one item via SingleItemAdapter. It shows the loading view while
 * isLoading is true and the end view otherwise.
 */
package app.ui.gamelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LottieBinding

class FooterAdapter : SingleItemAdapter<RecyclerView.ViewHolder>() {
    var isLoading = false
    inner class FooterViewHolder(val binding: LottieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val footer = LottieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(footer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FooterViewHolder
        super.onBindViewHolder(holder, position)
        // isLoading is read only here, so a change appears only after the footer is rebound.
        holder.binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        holder.binding.llEndRect.visibility = if (isLoading) View.GONE else View.VISIBLE
    }
}
