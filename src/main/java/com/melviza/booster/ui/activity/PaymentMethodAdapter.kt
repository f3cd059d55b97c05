/*
 * Shows pay methods in a RecyclerView, one row per entry in methods. Each row gets the method's
 * name, the shared jobHolder value as its id text, and its first icon, which Glide loads into a
 * PayMethodIconTarget on the main executor. The row's click goes to a PayMethodClickListener that
 * knows this row's index. onCreateViewHolder finds the row views by hand and throws if any is
 * missing.
 */
package com.melviza.booster.ui.activity

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melviza.booster.R
import com.melviza.booster.model.pay.SubsItemPrice
import com.melviza.booster.model.pay.UniversalPayMethod
import databinding.PayMethodItemBinding
import executors.UiExecutors
import functions.ValueRef
import glide.GlideApp

class PaymentMethodAdapter(
    private val methods: List<UniversalPayMethod>,
    private val jobHolder: ValueRef<String>,
    private val activity: Subscription2Activity,
    private val price: SubsItemPrice
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return methods.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PaymentMethodViewHolder
        // The index comes from the holder, not from the position argument. The same index is used
        // for the text, the icon and the click listener.
        val index = viewHolder.bindingAdapterPosition
        val binding = viewHolder.binding

        binding.nameTextView.text = methods[index].nameText
        // Every row shows the same jobHolder value, read at bind time.
        binding.idTextView.text = jobHolder.value
        val icon = methods[index].icons.firstOrNull()
        // A method with an empty icons list starts no image request.
        if (icon != null) {
            val request = GlideApp.with(binding.nameTextView)
                .w()
                .H(Uri.parse(icon))
            request.C(PayMethodIconTarget(viewHolder), null, request, UiExecutors.main)
        }
        // A new listener is made on each bind with this row's index; it logs the activity's selected price.
        val clickListener = PayMethodClickListener(methods, index, activity)
        binding.rootView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Pay method item layout
        val view = LayoutInflater.from(parent.context).inflate(2131492916, parent, false)
        // missingId tracks which lookup is in progress, so the exception names the view that was
        // not found. For example, if name_text_view is found but id_text_view is not, the message
        // names id_text_view.
        var missingId = R.id.name_text_view
        val nameTextView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.name_text_view) as AppCompatTextView?
        if (nameTextView != null) {
            missingId = R.id.id_text_view
            val idTextView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.id_text_view) as AppCompatTextView?
            if (idTextView != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val layout = view as ConstraintLayout
                val binding = PayMethodItemBinding(layout, nameTextView, idTextView)
                return PaymentMethodViewHolder(layout, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
