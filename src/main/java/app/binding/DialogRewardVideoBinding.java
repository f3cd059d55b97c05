/*
 * Inflates the reward video dialog layout and collects its views into one object. inflate looks up
 * eleven child ids in a fixed chain and keeps nine references, the root plus eight children. It
 * returns the binding only when every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing id. getRoot hands back the FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.R;

import androidx.viewbinding.ViewBindings;

/**
 * 奖励视频弹窗视图绑定类
 *
 * 资源引用：
 * @layout/dialog_reward_video - 奖励视频弹窗布局
 */
public final class DialogRewardVideoBinding {
    /*
    根布局（必有）
     * */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout rewardButtonLayout;
    @NonNull
    public final AppCompatButton rewardButtonUpgradeVip;
    @NonNull
    public final FrameLayout rewardButtonUpgradeVipLayout;
    @NonNull
    public final Button rewardButtonWatch;
    @NonNull
    public final ImageButton rewardClose;
    @NonNull
    public final TextView rewardMessage;
    @NonNull
    public final LottieAnimationView rewardStatus;
    @NonNull
    public final TextView rewardTitle;

    public DialogRewardVideoBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout rewardButtonLayout,
            @NonNull AppCompatButton rewardButtonUpgradeVip,
            @NonNull FrameLayout rewardButtonUpgradeVipLayout,
            @NonNull Button rewardButtonWatch,
            @NonNull ImageButton rewardClose,
            @NonNull TextView rewardMessage,
            @NonNull LottieAnimationView rewardStatus,
            @NonNull TextView rewardTitle
    ) {
        this.rootView = rootView;
        this.rewardButtonLayout = rewardButtonLayout;
        this.rewardButtonUpgradeVip = rewardButtonUpgradeVip;
        this.rewardButtonUpgradeVipLayout = rewardButtonUpgradeVipLayout;
        this.rewardButtonWatch = rewardButtonWatch;
        this.rewardClose = rewardClose;
        this.rewardMessage = rewardMessage;
        this.rewardStatus = rewardStatus;
        this.rewardTitle = rewardTitle;
    }

    @NonNull
    public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a container; whoever
        // shows it must place it.
        View root = inflater.inflate(R.layout.dialog_reward_video, null, false);
        // id is updated before each lookup. After a failed check it therefore still holds the id
        // that was not found, and the exception below reports that one.
        int id;
        // The labeled block gives the failure path one exit. Each failed null check falls out of
        // the nested ifs to the break, and only a full match returns from inside.
        missingId:
        {
            id = R.id.reward_button_layout;
            FrameLayout rewardButtonLayout = ViewBindings.findChildViewById(root, id);
            if (rewardButtonLayout != null) {
                id = R.id.reward_button_upgrade_vip;
                AppCompatButton rewardButtonUpgradeVip = ViewBindings.findChildViewById(root, id);
                if (rewardButtonUpgradeVip != null) {
                    id = R.id.reward_button_upgrade_vip_layout;
                    FrameLayout rewardButtonUpgradeVipLayout = ViewBindings.findChildViewById(root, id);
                    if (rewardButtonUpgradeVipLayout != null) {
                        id = R.id.reward_button_watch;
                        Button rewardButtonWatch = ViewBindings.findChildViewById(root, id);
                        if (rewardButtonWatch != null) {
                            id = R.id.reward_close;
                            ImageButton rewardClose = ViewBindings.findChildViewById(root, id);
                            if (rewardClose != null) {
                                // reward_loading, reward_top_image and user_info_container must
                                // exist for inflate to succeed. None of them is kept in the
                                // binding, so callers cannot reach them through it.
                                id = R.id.reward_loading;
                                LottieAnimationView rewardLoading = ViewBindings.findChildViewById(root, id);
                                if (rewardLoading != null) {
                                    id = R.id.reward_message;
                                    TextView rewardMessage = ViewBindings.findChildViewById(root, id);
                                    if (rewardMessage != null) {
                                        id = R.id.reward_status;
                                        LottieAnimationView rewardStatus = ViewBindings.findChildViewById(root, id);
                                        if (rewardStatus != null) {
                                            id = R.id.reward_title;
                                            TextView rewardTitle = ViewBindings.findChildViewById(root, id);
                                            if (rewardTitle != null) {
                                                id = R.id.reward_top_image;
                                                AppCompatImageView rewardTopImage = ViewBindings.findChildViewById(root, id);
                                                if (rewardTopImage != null) {
                                                    id = R.id.user_info_container;
                                                    LinearLayout userInfoContainer = ViewBindings.findChildViewById(root, id);
                                                    if (userInfoContainer != null) {
                                                        // The root is cast to FrameLayout, and the eight
                                                        // children go in constructor order. The three
                                                        // FrameLayout positions and the two TextView
                                                        // positions share types, so a swap there would still
                                                        // compile.
                                                        return new DialogRewardVideoBinding((FrameLayout) root, rewardButtonLayout, rewardButtonUpgradeVip, rewardButtonUpgradeVipLayout, rewardButtonWatch, rewardClose, rewardMessage, rewardStatus, rewardTitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // This line is reached only through the break. getResourceName gives the full
        // package:type/entry form, so a missing close button yields a message ending in
        // ":id/reward_close".
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
