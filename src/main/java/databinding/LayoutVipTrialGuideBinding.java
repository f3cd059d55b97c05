/*
 * Holds typed references to the free-trial guide page: the header, the top bar with its close
 * icon, two guide text lines, and a bottom block with upgrade, restore and terms links. inflate
 * builds the layout detached, with a FrameLayout at its top. The private constructor resolves each
 * child once, and getRoot returns the root for the caller to display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Views of layout_vip_trial_guide.xml, the free-trial guide page.
 */
public final class LayoutVipTrialGuideBinding implements ViewBinding {
    public final FrameLayout root;
    public final View vipTrialGuideHeader;
    public final FrameLayout topBar;
    public final ImageView vipTrialGuideClose;
    public final TextView tvTrialTitleDesc;
    public final TextView vipTrialGuide2;
    public final TextView vipTrialGuide3;
    public final LinearLayout vipTrailGuideBottomController;
    public final TextView vipTrialGuideUpgradeNow;
    public final TextView vipTrialGuideRestore;
    public final TextView vipTrialGuideTerms;
    public final View vipTrialGuideNavbar;

    /**
     * Each findChildViewById call searches root's children, not root itself, and takes the first
     * descendant with the id. An id missing from the layout leaves its field null instead of
     * failing here.
     */
    private LayoutVipTrialGuideBinding(FrameLayout root) {
        this.root = root;
        vipTrialGuideHeader = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_header);
        topBar = ViewBindings.findChildViewById(root, R.id.top_bar);
        vipTrialGuideClose = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_close);
        tvTrialTitleDesc = ViewBindings.findChildViewById(root, R.id.tv_trial_title_desc);
        vipTrialGuide2 = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_2);
        vipTrialGuide3 = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_3);
        vipTrailGuideBottomController = ViewBindings.findChildViewById(root, R.id.vip_trail_guide_bottom_controller);
        vipTrialGuideUpgradeNow = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_upgrade_now);
        vipTrialGuideRestore = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_restore);
        vipTrialGuideTerms = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_terms);
        vipTrialGuideNavbar = ViewBindings.findChildViewById(root, R.id.vip_trial_guide_navbar);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LayoutVipTrialGuideBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException unless the top element of layout_vip_trial_guide is a
        // FrameLayout.
        return new LayoutVipTrialGuideBinding((FrameLayout) inflater.inflate(R.layout.layout_vip_trial_guide, null, false));
    }
}
