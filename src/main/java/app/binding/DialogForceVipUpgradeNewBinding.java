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
 * Views of the VIP upgrade sheet (dialog_force_vip_upgrade_new): the animation header with its
 * close icon, the game icon and title, the offer tag, the upgrade button and the free-boost link.
 */
public final class DialogForceVipUpgradeNewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LottieAnimationView forceVipLottie;
    @NonNull
    public final ImageView ivClose;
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

    private DialogForceVipUpgradeNewBinding(@NonNull LinearLayout root) {
        this.root = root;
        forceVipLottie = RequiredViews.find(root, R.id.force_vip_lottie);
        ivClose = RequiredViews.find(root, R.id.iv_close);
        forceVipGameIcon = RequiredViews.find(root, R.id.force_vip_game_icon);
        forceVipTitle = RequiredViews.find(root, R.id.force_vip_title);
        forceVipTag = RequiredViews.find(root, R.id.force_vip_tag);
        btnUpgrade = RequiredViews.find(root, R.id.btn_upgrade);
        forceVipTryBoost = RequiredViews.find(root, R.id.force_vip_try_boost);
    }

    @NonNull
    public static DialogForceVipUpgradeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogForceVipUpgradeNewBinding((LinearLayout) inflater.inflate(R.layout.dialog_force_vip_upgrade_new, null, false));
    }
}
