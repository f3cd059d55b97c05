/*
 * Shows one row per pay method, with the method's name, a label taken from the shared
 * selectedCallback value, and an icon loaded from the method's first URL. onCreateViewHolder
 * inflates the row and wraps its two text views in a TwoTextBinding. onBindViewHolder fills that
 * binding and sets a PayMethodClickListener that carries the whole list, the row index and the
 * activity.
 */
package com.melviza.booster.ui.activity

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melviza.booster.model.pay.UniversalPayMethod
import com.google.android.gms.internal.measurement.y2_2
import app.binding.TwoTextBinding
import executor.CallbackExecutors
import app.boost.ui2.ImageLoader
import holder.ContextHolder

class PayMethodAdapter(
    val payMethods: List<UniversalPayMethod>,
    val selectedCallback: ContextHolder<String>,
    val activity: Subscription2Activity,
) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun getItemCount() = payMethods.size

    override fun onBindViewHolder(holder: BindingViewHolder, i: Int) {
        // The row index comes from the holder's bindingAdapterPosition, not from i, and it is used
        // for the name, the icon and the click listener.
        val index = holder.bindingAdapterPosition

        val view = holder.binding
        view.tvName.text = payMethods[index].nameText
        // Each row gets the same label, read from selectedCallback when the row is bound.
        view.tvLabel.text = selectedCallback.value

        // Only the first icon URL is loaded, and an empty icons list skips the image request.
        payMethods[index].icons.firstOrNull()?.let { url ->
            val request = ImageLoader.with(view.tvName)
                .newRequest()
                .load(Uri.parse(url))
            request.C(ButtonIconTarget(holder), null, request, CallbackExecutors.DEFAULT)
        }

        view.rootView.setOnClickListener(
            PayMethodClickListener(payMethods, index, activity)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder {
        // attachToRoot is false, so the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(2131492916, parent, false)
        // Fails with the resource name of the first bound child view that is missing.
        fun requireView(id: Int): View = y2_2.b(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val tvName = requireView(2131296348) as AppCompatTextView
        val tvLabel = requireView(2131296349) as AppCompatTextView
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        val binding = TwoTextBinding(layout, tvName, tvLabel)
        return BindingViewHolder(layout, binding)
    }
}
