/*
 * Lists leaderboard sections, each a title over a nested list of games, diffed with the supplied
 * callback. A section's category is its view type; categories 1 to 3 are bound and any other is
 * left unbound. A section with more than three games gets a horizontal three-row grid spaced by
 * GridSpaceDecoration, and a smaller one gets a vertical list. The nested GameLeaderboardAdapter
 * is created on first bind and fed new game lists after that.
 */
package app.ui.gamelist

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintRecyclerTextBinding
import app.system.DensityUtils
import app.ui.gamelist.GameLeaderboardAdapter as LeaderBoardAdapter
import com.melviza.booster.model.gamepage.LeaderBoard

class LeaderBoardSectionAdapter(diffCallback: DiffUtil.ItemCallback<LeaderBoard>) :
    ListAdapter<LeaderBoard, RecyclerView.ViewHolder>(
        diffCallback
    ) {
    class LeaderBoardViewHolder(val binding: ConstraintRecyclerTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.recyclerList.post { binding.recyclerList.measuredWidth }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).category
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ConstraintRecyclerTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LeaderBoardViewHolder(binding)
    }

    /**
     * Adds spacing after each grid column whose index is below itemCount / spanCount, on the right
     * side, or on the left under RTL.
     */
    class GridSpaceDecoration(private val itemCount: Int, private val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val layoutManager = parent.layoutManager
            val gridLayoutManager = layoutManager as? GridLayoutManager
            // Falls back to one span when the layout manager is not a grid.
            val spanCount = gridLayoutManager?.spanCount ?: 1
            // In a horizontal grid, consecutive positions fill a column first, so position /
            // spanCount is the column index. With 7 games in 3 rows, position 6 is in column 2 and
            // maxHorizontal is 7 / 3 = 2, so only columns 0 and 1 get spacing.
            val horizontal = position / spanCount
            val maxHorizontal = itemCount / spanCount
            val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

            // 在最后一列就不设置右边距了
            if (horizontal < maxHorizontal) {
                if (isRtl) {
                    outRect.left = spacing
                } else {
                    outRect.right = spacing
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            1,
            2,
            3 -> {
                (holder as? LeaderBoardViewHolder)?.let {
                    val data = getItem(position)
                    it.binding.textTitle.text = data.title

                    it.binding.recyclerList.apply {
                        if (data.games.size > 3) {
                            layoutManager = GridLayoutManager(it.itemView.context, 3, RecyclerView.HORIZONTAL, false)
                            // The decoration is added only once per nested list and keeps the game
                            // count from the bind that added it.
                            if (itemDecorationCount == 0) {
                                addItemDecoration(
                                    GridSpaceDecoration(
                                        data.games.size,
                                        spacing = DensityUtils.dpToPx(it.binding.root.context, 16F)
                                    )
                                )
                            }
                        } else {
                            layoutManager = LinearLayoutManager(it.itemView.context, RecyclerView.VERTICAL, false)
                        }
                        // The nested adapter is built once; later binds pass only data.games
                        // through submitList, so the other constructor arguments stay as first
                        // given.
                        if (adapter == null) {
                            adapter = LeaderBoardAdapter(data.showRank, data.games, false, data)
                        } else {
                            (adapter as LeaderBoardAdapter).submitList(data.games)
                        }
                    }
                }
            }
        }
    }
}
