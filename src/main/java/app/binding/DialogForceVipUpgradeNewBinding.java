/*
 * Inflates the force-VIP dialog and keeps typed references to its views. inflate makes a new tree
 * with no parent, finds each view by id and passes them in one call to the constructor, which only
 * stores them. A binding stays tied to the tree it was made with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

/**
 * Views of the force-VIP dialog (dialog_force_vip_upgrade_new): close, animation, game icon, title,
 * tag, the upgrade button and the try-boost button.
 */
public final class DialogForceVipUpgradeNewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LottieAnimationView forceVipLottie;
    @NonNull
    public final SubscriptIconImageView forceVipGameIcon;
    @NonNull
    public final TextView forceVipTitle;
    @NonNull
    public final TextView forceVipTag;
    @NonNull
    public final TextView btnUpgrade;
    @NonNull
    public final TextView forceVipTryBoost;

    /**
     * Parameter order, not the names, decides which view lands in which field. btnUpgrade and
     * forceVipTryBoost are adjacent TextViews, so swapping them would still compile.
     */
    public DialogForceVipUpgradeNewBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose,
            @NonNull LottieAnimationView forceVipLottie, @NonNull SubscriptIconImageView forceVipGameIcon,
            @NonNull TextView forceVipTitle, @NonNull TextView forceVipTag, @NonNull TextView btnUpgrade,
            @NonNull TextView forceVipTryBoost) {
        this.root = root;
        this.ivClose = ivClose;
        this.forceVipLottie = forceVipLottie;
        this.forceVipGameIcon = forceVipGameIcon;
        this.forceVipTitle = forceVipTitle;
        this.forceVipTag = forceVipTag;
        this.btnUpgrade = btnUpgrade;
        this.forceVipTryBoost = forceVipTryBoost;
    }

    @NonNull
    public static DialogForceVipUpgradeNewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes yield no layout params at this
        // point.
        View root = inflater.inflate(R.layout.dialog_force_vip_upgrade_new, null, false);
        // The root must be a LinearLayout, or this cast throws ClassCastException. The third
        // lookup must return the app's SubscriptIconImageView type, since that is the parameter
        // type at its position.
        return new DialogForceVipUpgradeNewBinding((LinearLayout) root,
                RequiredViews.find(root, R.id.iv_close),
                RequiredViews.find(root, R.id.force_vip_lottie),
                RequiredViews.find(root, R.id.force_vip_game_icon),
                RequiredViews.find(root, R.id.force_vip_title),
                RequiredViews.find(root, R.id.force_vip_tag),
                RequiredViews.find(root, R.id.btn_upgrade),
                RequiredViews.find(root, R.id.force_vip_try_boost));
    }
}
