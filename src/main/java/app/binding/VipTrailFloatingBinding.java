/*
 * Binds a floating CardView holding one AppCompatTextView. bind looks up vip_trail_floating_text
 * under the given view and throws a NullPointerException naming that id when it is absent.
 * Otherwise it casts the view to CardView and returns the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.melviza.booster.R;

import androidx.viewbinding.ViewBindings;

public final class VipTrailFloatingBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatTextView vipTrailFloatingText;

    public VipTrailFloatingBinding(@NonNull CardView rootView, @NonNull AppCompatTextView vipTrailFloatingText) {
        this.cardView = rootView;
        this.vipTrailFloatingText = vipTrailFloatingText;
    }

    @NonNull
    public static VipTrailFloatingBinding bind(@NonNull View rootView) {

        int id = R.id.vip_trail_floating_text;
        AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A view that is not a CardView throws ClassCastException here, even when the text view
        // was found.
        return new VipTrailFloatingBinding((CardView) rootView, textView);
    }
}
