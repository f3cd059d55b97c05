/*
 * Holds typed references to the title, description, trial button and close icon of the creator
 * campaign page. inflate builds the layout detached and requires a FrameLayout at its top. The
 * private constructor resolves the four child views once, and getRoot returns that FrameLayout for
 * the caller to set as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Views of activity_koc_campaign.xml, the creator campaign's trial page.
 */
public final class KocCampaignBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatTextView titleView;
    public final TextView descriptionView;
    public final TextView trialButton;
    public final ImageView closeButton;

    /**
     * Each lookup searches only below root, so a child missing from the layout leaves its field
     * null, and a mismatched view class throws ClassCastException.
     */
    private KocCampaignBinding(FrameLayout root) {
        this.root = root;
        titleView = ViewBindings.findChildViewById(root, R.id.title_view);
        descriptionView = ViewBindings.findChildViewById(root, R.id.description_view);
        trialButton = ViewBindings.findChildViewById(root, R.id.trial_button);
        closeButton = ViewBindings.findChildViewById(root, R.id.close_button);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static KocCampaignBinding inflate(LayoutInflater inflater) {
        return new KocCampaignBinding((FrameLayout) inflater.inflate(R.layout.activity_koc_campaign, null, false));
    }
}
