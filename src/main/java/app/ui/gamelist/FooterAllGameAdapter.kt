/*
 * Supplies a single footer row whose views switch among four states: 0 shows only loading, 1 only
 * the failure view, 2 the title and add-game button, and 3 nothing. footerState is a fixed val, so
 * every holder is built and bound in state 2. The add-game button forwards taps to the listener
 * passed to the adapter.
 */
package app.ui.gamelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FooterAllGameBinding
import listener.ViewClickListener

class FooterAllGameAdapter(val listener: ViewClickListener) : SingleItemAdapter<RecyclerView.ViewHolder>() {

    val footerState = 2

    inner class FooterViewHolder(val binding: FooterAllGameBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Caches the last applied state so that binding can skip work when nothing changed. The
         * init block sets it before any bind.
         */
        var visibilityState = 0

        init {
            binding.addGame.setOnClickListener(listener)
            // The failure view gets no click handler.
            binding.failed.setOnClickListener(null)
            updateVisibility(footerState)
        }

        // 更新脚布局的UI
        fun updateVisibility(updatedVisibilityState: Int) {
            // A value outside 0 to 3 is still stored but matches no branch, so every view keeps
            // its previous visibility.
            visibilityState = updatedVisibilityState

            when (visibilityState) {
                0 -> {
                    binding.title.setVisibility(View.GONE)
                    binding.addGame.setVisibility(View.GONE)

                    binding.loading.setVisibility(View.VISIBLE)
                    binding.failed.setVisibility(View.GONE)
                }
                1 -> {
                    binding.title.setVisibility(View.GONE)
                    binding.addGame.setVisibility(View.GONE)

                    binding.loading.setVisibility(View.GONE)
                    binding.failed.setVisibility(View.VISIBLE)
                }
                2 -> {
                    binding.title.setVisibility(View.VISIBLE)
                    binding.addGame.setVisibility(View.VISIBLE)

                    binding.loading.setVisibility(View.GONE)
                    binding.failed.setVisibility(View.GONE)
                }
                3 -> {
                    binding.title.setVisibility(View.GONE)
                    binding.addGame.setVisibility(View.GONE)

                    binding.loading.setVisibility(View.GONE)
                    binding.failed.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * The cast assumes this adapter only ever receives its own FooterViewHolder. The views are
     * updated only when the holder's cached state differs from footerState.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val footer = holder as FooterViewHolder
        if (footerState != footer.visibilityState) {
            footer.updateVisibility(footerState)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FooterAllGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(binding)
    }
}
