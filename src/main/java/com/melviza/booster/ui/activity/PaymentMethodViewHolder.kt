/*
 * Holds a pay-method row's ConstraintLayout root and the binding that PaymentMethodAdapter fills.
 */
package com.melviza.booster.ui.activity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.PayMethodItemBinding

class PaymentMethodViewHolder(itemView: ConstraintLayout, val binding: PayMethodItemBinding) : RecyclerView.ViewHolder(itemView)
