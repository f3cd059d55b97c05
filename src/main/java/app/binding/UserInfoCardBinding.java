/*
 * Builds a typed holder for the me tab's user card from a root that is already inflated. bind is
 * the only entry point, because the constructor is private. The constructor finds each child by
 * its R.id through RequiredViews.find and keeps it in a final field. Construction is
 * all-or-nothing: a missing id throws a NullPointerException that names the id, and no binding is
 * returned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melviza.booster.R;

/**
 * The user card at the top of the me tab (layout_user_info_card): header, VIP label and rights,
 * plan period, expiry or remaining time, and the action button.
 */
public final class UserInfoCardBinding {
    /**
     * This is the view that bind received, kept as is. Every other field is looked up from it.
     */
    @NonNull
    public final View root;
    @NonNull
    public final LinearLayout llHeaderBg;
    @NonNull
    public final ImageView ivHeader;
    @NonNull
    public final LinearLayout userInfoInner;
    @NonNull
    public final LinearLayout llUserVipInfo;
    @NonNull
    public final TextView tvVipLabel;
    @NonNull
    public final TextView tvVipRight;
    @NonNull
    public final LinearLayout userInfoDetailsNormal;
    @NonNull
    public final LinearLayout llSubsTypeRect;
    @NonNull
    public final TextView tvSubPeriodLabel;
    @NonNull
    public final TextView tvSubPeriod;
    @NonNull
    public final TextView tvSubsDiscount;
    @NonNull
    public final View viewDiscountBottomArrow;
    @NonNull
    public final LinearLayout userInfoNewTimeContainer;
    @NonNull
    public final TextView tvDateLabel;
    @NonNull
    public final TextView tvExpireDate;
    @NonNull
    public final TextView tvRemainTime;
    /**
     * Held as a TextView, so any view that extends TextView, such as a Button, passes the cast.
     */
    @NonNull
    public final TextView btnAction;

    /**
     * Lookups run in field order, so when several ids are missing, the exception names the first
     * one here. find's return type is inferred from each field's type. A view of another class
     * under a listed id gets past find and then fails with a ClassCastException at that
     * assignment.
     */
    private UserInfoCardBinding(@NonNull View root) {
        this.root = root;
        this.llHeaderBg = RequiredViews.find(root, R.id.ll_header_bg);
        this.ivHeader = RequiredViews.find(root, R.id.iv_header);
        this.userInfoInner = RequiredViews.find(root, R.id.user_info_inner);
        this.llUserVipInfo = RequiredViews.find(root, R.id.ll_user_vip_info);
        this.tvVipLabel = RequiredViews.find(root, R.id.tv_vip_label);
        this.tvVipRight = RequiredViews.find(root, R.id.tv_vip_right);
        this.userInfoDetailsNormal = RequiredViews.find(root, R.id.user_info_details_normal);
        this.llSubsTypeRect = RequiredViews.find(root, R.id.ll_subs_type_rect);
        this.tvSubPeriodLabel = RequiredViews.find(root, R.id.tv_sub_period_label);
        this.tvSubPeriod = RequiredViews.find(root, R.id.tv_sub_period);
        this.tvSubsDiscount = RequiredViews.find(root, R.id.tv_subs_discount);
        this.viewDiscountBottomArrow = RequiredViews.find(root, R.id.view_discount_bottom_arrow);
        this.userInfoNewTimeContainer = RequiredViews.find(root, R.id.user_info_new_time_container);
        this.tvDateLabel = RequiredViews.find(root, R.id.tv_date_label);
        this.tvExpireDate = RequiredViews.find(root, R.id.tv_expire_date);
        this.tvRemainTime = RequiredViews.find(root, R.id.tv_remain_time);
        this.btnAction = RequiredViews.find(root, R.id.btn_action);
    }

    /**
     * rootView is the card's root; a missing child throws, naming its id.
     */
    @NonNull
    public static UserInfoCardBinding bind(@NonNull View rootView) {
        // Each call creates a new binding and searches the tree again for every view.
        return new UserInfoCardBinding(rootView);
    }
}
