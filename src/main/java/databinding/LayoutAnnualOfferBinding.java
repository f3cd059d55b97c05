/*
 * Holds typed references to the annual offer page: its description, the purchase button with its
 * Lottie arrow, the restore and terms links, the close icon and the loading view. inflate builds
 * the layout without a parent and casts its top element to FrameLayout. The private constructor
 * then resolves each child once, and getRoot returns that root for the caller to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;

/**
 * Views of layout_annual_offer.xml, the annual offer page.
 */
public final class LayoutAnnualOfferBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView annualOfferDesc;
    public final FrameLayout annualOfferButton;
    public final LottieAnimationView annualOfferButtonArrow;
    public final TextView annualOfferRestore;
    public final TextView annualOfferMembershipTerms;
    public final ImageView annualOfferClose;
    public final View annualOfferLoading;

    /**
     * Lookups skip root and return the first matching descendant in child order. A missing id
     * gives null, and a view of another class than its field throws ClassCastException.
     */
    private LayoutAnnualOfferBinding(FrameLayout root) {
        this.root = root;
        annualOfferDesc = ViewBindings.findChildViewById(root, R.id.annual_offer_desc);
        annualOfferButton = ViewBindings.findChildViewById(root, R.id.annual_offer_button);
        annualOfferButtonArrow = ViewBindings.findChildViewById(root, R.id.annual_offer_button_arrow);
        annualOfferRestore = ViewBindings.findChildViewById(root, R.id.annual_offer_restore);
        annualOfferMembershipTerms = ViewBindings.findChildViewById(root, R.id.annual_offer_membership_terms);
        annualOfferClose = ViewBindings.findChildViewById(root, R.id.annual_offer_close);
        annualOfferLoading = ViewBindings.findChildViewById(root, R.id.annual_offer_loading);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LayoutAnnualOfferBinding inflate(LayoutInflater inflater) {
        return new LayoutAnnualOfferBinding((FrameLayout) inflater.inflate(R.layout.layout_annual_offer, null, false));
    }
}
