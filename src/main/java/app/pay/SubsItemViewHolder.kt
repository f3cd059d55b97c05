/*
 * Holds one price card view so the adapter can reach it.
 */
package app.pay

import androidx.recyclerview.widget.RecyclerView
import com.melviza.booster.ui.widget.SubsProductInfoView

class SubsItemViewHolder(val productView: SubsProductInfoView) : RecyclerView.ViewHolder(productView)
