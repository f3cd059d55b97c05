/*
 * Gives the new-user campaign page typed access to its image, button and close views. Both inflate
 * overloads build the tree and go through bind. bind casts the root and lets the private
 * constructor look up each view with this class's own find. A missing id stops construction with
 * an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.melviza.booster.R;

/**
 * The new-user campaign page: the splash campaign image, its button and close.
 */
public final class FragmentNewUserCampaignBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView newUserCampaignImage;
    @NonNull
    public final AppCompatImageView newUserCampaignButton;
    @NonNull
    public final AppCompatImageView newUserCampaignClose;

    private FragmentNewUserCampaignBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.newUserCampaignImage = find(root, R.id.new_user_campaign_image);
        this.newUserCampaignButton = find(root, R.id.new_user_campaign_button);
        this.newUserCampaignClose = find(root, R.id.new_user_campaign_close);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        // findChildViewById searches under the root for a view with this id and returns null when
        // none has it; the check below turns that null into an error.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into its resource name, so the message shows
            // which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static FragmentNewUserCampaignBinding bind(@NonNull View rootView) {
        return new FragmentNewUserCampaignBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static FragmentNewUserCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_user_campaign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewUserCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree without a parent or attachment, so the root gets no layout params from
        // its layout_ attributes.
        return inflate(inflater, null, false);
    }
}
