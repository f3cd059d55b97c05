/*
 * Shows a banner carousel as one row of an outer list, with a dot indicator drawn over it. Binding
 * that row installs an inner BannerAdapter on the nested horizontal list once, scrolled to a
 * far-middle virtual position, and after that only notifies it of changes. The indicator and the
 * exposure log both take the first visible virtual position modulo the banner count to find the
 * real banner.
 */
package app.ui.gamelist

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintRecyclerBinding
import app.system.AppContextHolder
import app.system.DensityUtils
import com.melviza.booster.model.gamepage.Banner
import com.melviza.booster.model.log.bannerExposeEvent
import com.melviza.booster.ui.widget.StartSnapHelper

class BannerAdapter2(val rtl: Boolean, val banner: List<Banner>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class BannerViewHolder(val binding: ConstraintRecyclerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var visible = false
        init {
            binding.recyclerList.apply {
                // The height is 0.5539 of the screen width less 16dp on each side; on a 360dp-wide
                // screen that is 328dp × 0.5539 ≈ 181.7dp, converted to pixels.
                layoutParams.height = (DensityUtils.dpToPx(
                    itemView.context,
                    itemView.resources.configuration.screenWidthDp - 2 * 16F
                ) * 0.5539F).toInt()
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            }.let { StartSnapHelper().attachToRecyclerView(it) }
            // Exposure is reported once scrolling comes to rest, not on every scroll frame.
            binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateExposure()
                    }
                }
            })
            updateExposure()
        }

        fun updateExposure() {
            if (!visible) {
                return
            }
            val adapter = binding.recyclerList.adapter as? BannerAdapter
            adapter?.let {
                val layoutManager = binding.recyclerList.layoutManager as LinearLayoutManager
                // The nested list uses virtual positions, and modulo maps them back to a real
                // banner; NO_POSITION (-1) gives -1, which fails the indices check, so nothing is
                // logged.
                val firstIndex =
                    layoutManager.findFirstVisibleItemPosition() % adapter.banners.size
                if (firstIndex in adapter.banners.indices) {
                    bannerExposeEvent(adapter.currentList[firstIndex].id, firstIndex)
                }
            }
        }
    }

    /**
     * Draws the page indicator over the carousel: one dot per banner, with the current one longer,
     * centred near the bottom edge and laid out leftwards when rtl is set.
     */
    class BannerIndicatorDecoration(val rtl: Boolean) : RecyclerView.ItemDecoration() {
        val selectedColor = Color.WHITE
        val dotColor = 0x66ffffff
        val bottomOffset = DensityUtils.dpToPx(AppContextHolder.getContext(), 10F)
        val dotStroke = DensityUtils.dpToPx(AppContextHolder.getContext(), 2F)
        val activeDotSize = DensityUtils.dpToPx(AppContextHolder.getContext(), 16F)
        val dotSize = DensityUtils.dpToPx(AppContextHolder.getContext(), 8F)
        val dotSpacing = DensityUtils.dpToPx(AppContextHolder.getContext(), 4F)
        val paint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dotStroke.toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val adapter = parent.adapter as? BannerAdapter
            // Without a BannerAdapter the size falls back to 1, and a single banner draws no
            // indicator.
            val size = adapter?.banners?.size ?: 1
            if (size <= 1) {
                return
            }
            // 计算初始x坐标
            val totalWidth = (dotSpacing + dotSize) * (size - 1) + activeDotSize
            // The row holds size-1 short dots, each followed by a gap, plus one long dot; with 3
            // banners, 8dp dots, 4dp gaps and a 16dp active dot that is 12 × 2 + 16 = 40dp.
            // Right-to-left starts at the right end of the same centred row.
            val startX = (if (rtl) parent.width + totalWidth else parent.width - totalWidth) / 2F
            val recyclerView = parent.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = recyclerView.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return
            }
            val y = parent.height.toFloat() - bottomOffset
            val selectedIndex = firstVisibleItemPosition % size
            paint.color = dotColor
            var dotX = startX
            // The first pass draws every dot in dotColor and gives the selected slot the active
            // length, so later dots shift to make room; for index 1 of 3 this gives 0–8, 12–28 and
            // 32–40dp from the start.
            for(i in 0 until size) {
                val dotLength = if (selectedIndex == i) activeDotSize else dotSize
                val endX = if (rtl) {
                    dotX - dotLength
                } else {
                    dotX + dotLength
                }
                canvas.drawLine(
                    dotX,
                    y,
                    endX, y, paint
                )
                dotX += if (rtl) {
                    -(dotLength + dotSpacing)
                } else {
                    dotLength + dotSpacing
                }
            }
            // The second pass repaints the selected slot in white. Every dot before it is short,
            // so its start is startX plus selectedIndex × (dotSize + dotSpacing), matching the
            // slot left by the first pass.
            paint.color = selectedColor
            val startX2 = if (rtl) {
                startX - (dotSize + dotSpacing) * selectedIndex
            } else {
                startX + (dotSize + dotSpacing) * selectedIndex
            }
            val endX2 = if (rtl) {
                startX2 - activeDotSize
            } else {
                startX2 + activeDotSize
            }
            canvas.drawLine(
               startX2 ,
               y,
                endX2,
               y,
               paint
            )
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ConstraintRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BannerViewHolder
        banner.let { listData ->
            holder.binding.recyclerList.apply {
                // The inner adapter is created once per holder and only for a non-empty list.
                // Later binds only notify the existing adapter over the first listData.size
                // positions.
                if (adapter == null && listData.isNotEmpty()) {
                    // The start is Int.MAX_VALUE / 2 (1073741823), rounded down to a multiple of
                    // the banner count so that index 0 shows first; with 4 banners, 1073741823 % 4
                    // = 3, giving 1073741820.
                    val virtualCount = Int.MAX_VALUE / 2
                    var initialPosition = virtualCount
                    adapter = BannerAdapter(listData)
                    // 刚进入时强制滚动到中间位置
                    initialPosition -= virtualCount % listData.size
                    layoutManager?.scrollToPosition(initialPosition)
                } else if (adapter != null) {
                    adapter?.notifyItemRangeChanged(
                        0,
                        listData.size,
                        null
                    )
                }
            }
            // At most one indicator decoration is kept: it is added when there are several banners
            // and removed when a single banner remains.
            if (holder.binding.recyclerList.itemDecorationCount == 0 && listData.size > 1) {
                holder.binding.recyclerList.addItemDecoration(
                    BannerIndicatorDecoration(
                        rtl = this.rtl
                    )
                )
            } else if (holder.binding.recyclerList.itemDecorationCount == 1 && listData.size == 1) {
                holder.binding.recyclerList.removeItemDecorationAt(0)
            }
        }
    }
}
