/*
 * Holds typed references to the views of the limited-time offer page, so callers use fields
 * instead of looking up ids. inflate builds the view tree from the layout without a parent. The
 * private constructor then resolves every field once against that tree. getRoot hands back the
 * FrameLayout root, which the caller must add to the screen itself, since nothing here attaches it
 * to a window.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;

/**
 * Views of activity_limited_time_offer.xml, the limited-time offer page.
 */
public final class ActivityLimitedTimeOfferBinding implements ViewBinding {
    public final FrameLayout root;
    public final View maskView;
    public final LinearLayout popupView;
    public final ImageView ltoHeader;
    public final TextView ltoDiscount;
    public final TextView ltoCountdownHour;
    public final TextView ltoCountdownMinute;
    public final TextView ltoCountdownSecond;
    public final TextView ltoCountdownMillisecond;
    public final FrameLayout ltoButtonPurchase;
    public final LottieAnimationView ltoButtonLottie;
    public final TextView ltoButtonText;
    public final TextView ltoFooter;
    public final AppCompatImageView ltoClose;
    public final View ltoLoading;

    /**
     * Each lookup searches the children of root in order and takes the first subtree holding the
     * id, so root itself never matches. An id missing from the layout leaves its field null. A
     * view whose class differs from its field's type throws ClassCastException on assignment here.
     */
    private ActivityLimitedTimeOfferBinding(FrameLayout root) {
        this.root = root;
        maskView = ViewBindings.findChildViewById(root, R.id.mask_view);
        popupView = ViewBindings.findChildViewById(root, R.id.popup_view);
        ltoHeader = ViewBindings.findChildViewById(root, R.id.lto_header);
        ltoDiscount = ViewBindings.findChildViewById(root, R.id.lto_discount);
        ltoCountdownHour = ViewBindings.findChildViewById(root, R.id.lto_countdown_hour);
        ltoCountdownMinute = ViewBindings.findChildViewById(root, R.id.lto_countdown_minute);
        ltoCountdownSecond = ViewBindings.findChildViewById(root, R.id.lto_countdown_second);
        ltoCountdownMillisecond = ViewBindings.findChildViewById(root, R.id.lto_countdown_millisecond);
        ltoButtonPurchase = ViewBindings.findChildViewById(root, R.id.lto_button_purchase);
        ltoButtonLottie = ViewBindings.findChildViewById(root, R.id.lto_button_lottie);
        ltoButtonText = ViewBindings.findChildViewById(root, R.id.lto_button_text);
        ltoFooter = ViewBindings.findChildViewById(root, R.id.lto_footer);
        ltoClose = ViewBindings.findChildViewById(root, R.id.lto_close);
        ltoLoading = ViewBindings.findChildViewById(root, R.id.lto_loading);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityLimitedTimeOfferBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException unless the layout's top element is a FrameLayout; a
        // null parent with attachToRoot false keeps the tree detached.
        return new ActivityLimitedTimeOfferBinding((FrameLayout) inflater.inflate(R.layout.activity_limited_time_offer, null, false));
    }
}
