/*
 * Binds the VIP trial guide layout, including a Lottie animation view, to typed fields. inflate
 * builds it with no parent and the constructor resolves all six views through find. Any missing id
 * throws before the binding is returned, so its fields are never null.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;

/**
 * The VIP trial guide sheet: close, the animation on top, the first privilege's icon and the
 * privileges' footnote, the upgrade button and "try boost".
 */
public final class LayoutVipTrialGuideAsBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView vipTrialGuideAsClose;
    @NonNull
    public final LottieAnimationView vipTrialGuideAsLottie;
    @NonNull
    public final ImageView ivAsFirstIcon;
    @NonNull
    public final TextView tvAsMorePrivilegeDesc;
    @NonNull
    public final TextView vipTrialGuideAsUpgradeNow;
    @NonNull
    public final TextView vipTrialGuideAsTryBoost;

    /**
     * Lookups go in field order, close first and try-boost last; only the first missing id appears
     * in the error.
     */
    private LayoutVipTrialGuideAsBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.vipTrialGuideAsClose = find(root, R.id.vip_trial_guide_as_close);
        // The field is typed as LottieAnimationView, so the view with this id must be one, or
        // assigning the generic result throws ClassCastException.
        this.vipTrialGuideAsLottie = find(root, R.id.vip_trial_guide_as_lottie);
        this.ivAsFirstIcon = find(root, R.id.iv_as_first_icon);
        this.tvAsMorePrivilegeDesc = find(root, R.id.tv_as_more_privilege_desc);
        this.vipTrialGuideAsUpgradeNow = find(root, R.id.vip_trial_guide_as_upgrade_now);
        this.vipTrialGuideAsTryBoost = find(root, R.id.vip_trial_guide_as_try_boost);
    }

    /**
     * Looks the view up by id; a layout without it throws, naming the id.
     */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message gives the full resource name of the absent id.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static LayoutVipTrialGuideAsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes are dropped. The root must be a
        // LinearLayout, or the cast throws.
        return new LayoutVipTrialGuideAsBinding((LinearLayout) inflater.inflate(R.layout.layout_vip_trial_guide_as, null, false));
    }
}
