/*
 * Shows subscription price cards in a horizontal RecyclerView, one SubsProductInfoView per wrapped
 * item. The selected state lives in the items list itself. SubsItemClickListener changes that
 * state and refreshes the adapter, then reports the new position through onItemSelected.
 */
package app.pay

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.subscription.DispatchingFunction1
import app.system.AppContextHolder
import app.system.DensityUtils
import com.melviza.booster.ui.widget.SubsProductInfoView

/**
 * Card width is the screen width minus twice 24dp, split in three. For example, a 1080px screen at
 * density 3 gives (1080 - 144) / 3 = 312px.
 */
class SubsItemAdapter(val items: ArrayList<SubsItemPriceWrapper>, private val showDiscount: Boolean,
                      val onItemSelected: DispatchingFunction1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //  获取物品宽度
    private val itemWidth = (AppContextHolder.getContext().resources.displayMetrics.widthPixels - 2 * DensityUtils.dpToPx(AppContextHolder.getContext(), 24f)) / 3
    //  物品边缘外边距
    private val edgeMargin = DensityUtils.dpToPx(AppContextHolder.getContext(), 16f)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val productView = SubsProductInfoView(parent.context).apply {
            // Every card starts with an 8dp end margin, and binding changes only the outer edges.
            layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                marginEnd = DensityUtils.dpToPx(parent.context, 8f)
            }
        }
        return SubsItemViewHolder(productView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as SubsItemViewHolder
        val p = h.productView
        val margin = edgeMargin
        // Position 0 gets the edge start margin, and the last position gets the edge end margin.
        // With a single item, only the start margin is set, because the else branch is skipped.
        if (position == 0) {
            (p.layoutParams as? RecyclerView.LayoutParams)?.apply {
                this.marginStart = margin
                p.layoutParams = this
            }
        } else if (position == (items.size - 1)) {
            (p.layoutParams as? RecyclerView.LayoutParams)?.apply {
                this.marginEnd = margin
                p.layoutParams = this
            }
        }
        val price = items[position].subsItemPrice
        // Every card gets the same showTag: true if any item has free days or an offer tag.
        val showTag = items.any {
            it.subsItemPrice.freeDays > 0 || it.subsItemPrice.offerTag.isNotEmpty()
        }
        p.setSubsInfo(price, showDiscount, showTag)
        p.isSelected = items[position].selected
        // A new listener is attached on each bind and reads the holder's position at click time.
        p.setOnClickListener(SubsItemClickListener(h, this))
    }
}
