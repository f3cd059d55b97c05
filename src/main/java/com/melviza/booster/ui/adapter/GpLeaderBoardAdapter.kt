package com.melviza.booster.ui.adapter

import app.system.DensityUtils as DimensionUtils
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintRecyclerTextBinding as ItemLeaderboardBinding
import com.melviza.booster.model.gamepage.LeaderBoard
import app.ui.gamelist.GameLeaderboardAdapter as LeaderBoardAdapter

class GpLeaderBoardAdapter(
        diffCallback: DiffUtil.ItemCallback<LeaderBoard>
) : ListAdapter<LeaderBoard, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Using category as the view type means holders are reused only between boards of the same
     * category.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).category
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is BoardViewHolder) return
        val data = getItem(position)
        val binding = holder.binding
        binding.textTitle.text = data.title
        while (binding.recyclerList.itemDecorationCount > 0) {
            binding.recyclerList.removeItemDecorationAt(0)
        }
        
        when {
            // Category 4 always gets a single horizontal row, whatever its game count.
            data.category == 4 -> {
                binding.recyclerList.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
            }
            // More than three games get a three-row horizontal grid. Three or fewer get a vertical
            // list.
            data.games.size > 3 -> {
                binding.recyclerList.layoutManager = AnchorPreservingGridLayoutManager(
                    holder.itemView.context,
                    3,
                    RecyclerView.HORIZONTAL,
                    false
                ).also { it.anchorPosition = RecyclerView.NO_POSITION }
                
                // Added only when no decoration exists yet, so rebinding does not stack spacing.
                // Earlier decorations are removed at the start of each bind, so the count is current.
                if (binding.recyclerList.itemDecorationCount == 0) {
                    val spacing = DimensionUtils.dpToPx(binding.root.context, 16f)
                    binding.recyclerList.addItemDecoration(GpLeaderBoardAdapter.ItemSpacingDecoration(data.games.size, spacing))
                }
            }
            else -> {
                binding.recyclerList.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
            }
        }
        // The inner adapter is created again for a different board. Binds of the same board only swap the game list.
        if (binding.recyclerList.adapter == null || binding.recyclerList.tag != data) {
            binding.recyclerList.tag = data
            binding.recyclerList.adapter = LeaderBoardAdapter(data.showRank, data.games, false, data)
        } else {
            (binding.recyclerList.adapter as LeaderBoardAdapter).submitList(data.games)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLeaderboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GpLeaderBoardAdapter.BoardViewHolder(binding)
    }
    

    // Remembers the first visible item and its offset so a new layout pass scrolls back to it.
    class AnchorPreservingGridLayoutManager(
        context: Context,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
        var anchorPosition: Int = RecyclerView.NO_POSITION
        var anchorOffset: Int = 0
    
        /**
         * An explicit scroll drops the saved anchor, so the next layout pass does not jump back to
         * it.
         */
        override fun scrollToPosition(position: Int) {
            anchorPosition = RecyclerView.NO_POSITION
            super.scrollToPosition(position)
        }
    
        override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
            return super.scrollHorizontallyBy(dx, recycler, state)
                .also { if (it != 0) updateAnchor() }
        }
    
        /**
         * Saves the first visible item and its offset from the padding edge along the scroll axis.
         */
        fun updateAnchor() {
            val position = findFirstVisibleItemPosition()
            if (position == RecyclerView.NO_POSITION) {
                anchorPosition = RecyclerView.NO_POSITION
                return
            }
    
            findViewByPosition(position)?.let {
                anchorPosition = position
                anchorOffset = if (canScrollHorizontally()) {
                    getDecoratedLeft(it) - paddingLeft
                } else {
                    getDecoratedTop(it) - paddingTop
                }
            }
        }
    
        /**
         * A reattached manager starts without an anchor.
         */
        override fun onAttachedToWindow(recyclerView: RecyclerView) {
            anchorPosition = RecyclerView.NO_POSITION
            super.onAttachedToWindow(recyclerView)
        }
    
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            // The anchor is restored only while it is still inside the current item count, such as
            // after the list shrinks.
            if (anchorPosition != RecyclerView.NO_POSITION && state != null && anchorPosition < state.itemCount) {
                scrollToPositionWithOffset(anchorPosition, anchorOffset)
            }
            super.onLayoutChildren(recycler, state)
        }

        override fun scrollVerticallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
            return super.scrollVerticallyBy(dx, recycler, state)
                .also { if (it != 0) updateAnchor() }
        }
    }

    class BoardViewHolder(
            val binding: ItemLeaderboardBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.recyclerList.post { binding.recyclerList.measuredWidth }
        }
    }

    class ItemSpacingDecoration(
    private val itemCount: Int,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * Spacing goes on the trailing edge, which is left in RTL and right otherwise, for each column
     * below itemCount / spanCount. Example: 7 items with 3 spans give totalColumns 2. Positions
     * 0–5 sit in columns 0–1 and get spacing, while position 6 sits in column 2 and gets none.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position / spanCount
        val totalColumns = itemCount / spanCount
        val isLayoutRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

        if (column < totalColumns) {
            if (isLayoutRtl) {
                outRect.left = spacing
            } else {
                outRect.right = spacing
            }
        }
    }
}
}
