/*
 * Pairs a row's root ConstraintLayout with its TwoTextBinding, so adapters reach both views
 * directly.
 */
package com.melviza.booster.ui.activity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextBinding

class BindingViewHolder(
    itemView: ConstraintLayout,
    val binding: TwoTextBinding
) : RecyclerView.ViewHolder(itemView)
