/*
 * Holds typed references to the views of the standard subscription page. inflate builds the tree
 * detached, and the private constructor resolves each view id against it once. Two sections are
 * wrapped in the nested Container and Failed classes, so the VIP content and the retry block can
 * each be shown or hidden through their own root. Callers read the fields after inflate and add
 * getRoot to the screen themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Views of activity_subscription2.xml, the standard subscription page.
 */
public final class ActivitySubscription2Binding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView topBg;
    /**
     * Reached as vipContainer.root; the wrapper always exists, even when the layout lacks
     * vip_container.
     */
    public final Container vipContainer;
    public final ScrollView svSubsRect;
    public final LinearLayout subsContent;
    public final ImageView ivGuVipTag;
    public final TextView tvSubsTitle;
    public final LinearLayout clSubsPrivilegeRect;
    public final LinearLayout clVipDetailInfo;
    public final LinearLayout mcvVipInfo;
    public final LinearLayout llSubsTypeRect;
    public final TextView tvSubsType;
    public final TextView tvSubsRenewalTime;
    public final TextView btnSubsUpdate;
    public final LinearLayout clRedeemRect;
    public final TextView tvRedeemSubs;
    public final TextView btnRedeemCode;
    public final LinearLayout clSubsProductsRect;
    public final RecyclerView recyclerView;
    public final TextView tvTelegramGu;
    public final TextView tvDiscordGu;
    public final LinearLayout clVipBuyRect;
    public final TextView tvSubsPriceDesc;
    public final FrameLayout btnUpgradeLayout;
    public final TextView btnUpgrade;
    public final TextView tvSubsTerms;
    public final View subsBottomDot;
    public final TextView tvRestoreVip;
    public final TextView tvSubsTermsVip;
    public final TextView tvSubsRedeemCode;
    public final FrameLayout titleBar;
    public final ImageView ivDialogClose;
    /**
     * Its retry text is read as layoutFailed.tvRetry, a lookup made only inside the retry block.
     */
    public final Failed layoutFailed;
    public final ProgressBar loading;

    /**
     * Every lookup goes through findChildViewById, which walks root's children in order and
     * returns the first descendant with the id. Root itself is never matched, and an id the layout
     * lacks gives null. Assigning to a typed field casts the result, so a view of a different
     * class throws ClassCastException during construction.
     */
    private ActivitySubscription2Binding(FrameLayout root) {
        this.root = root;
        topBg = ViewBindings.findChildViewById(root, R.id.top_bg);
        // The looked-up view is typed as a LinearLayout by Container's parameter. A null result
        // still yields a Container, whose root is then null.
        vipContainer = new Container(ViewBindings.findChildViewById(root, R.id.vip_container));
        svSubsRect = ViewBindings.findChildViewById(root, R.id.sv_subs_rect);
        subsContent = ViewBindings.findChildViewById(root, R.id.subs_content);
        ivGuVipTag = ViewBindings.findChildViewById(root, R.id.iv_gu_vip_tag);
        tvSubsTitle = ViewBindings.findChildViewById(root, R.id.tv_subs_title);
        clSubsPrivilegeRect = ViewBindings.findChildViewById(root, R.id.cl_subs_privilege_rect);
        clVipDetailInfo = ViewBindings.findChildViewById(root, R.id.cl_vip_detail_info);
        mcvVipInfo = ViewBindings.findChildViewById(root, R.id.mcv_vip_info);
        llSubsTypeRect = ViewBindings.findChildViewById(root, R.id.ll_subs_type_rect);
        tvSubsType = ViewBindings.findChildViewById(root, R.id.tv_subs_type);
        tvSubsRenewalTime = ViewBindings.findChildViewById(root, R.id.tv_subs_renewal_time);
        btnSubsUpdate = ViewBindings.findChildViewById(root, R.id.btn_subs_update);
        clRedeemRect = ViewBindings.findChildViewById(root, R.id.cl_redeem_rect);
        tvRedeemSubs = ViewBindings.findChildViewById(root, R.id.tv_redeem_subs);
        btnRedeemCode = ViewBindings.findChildViewById(root, R.id.btn_redeem_code);
        clSubsProductsRect = ViewBindings.findChildViewById(root, R.id.cl_subs_products_rect);
        recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
        tvTelegramGu = ViewBindings.findChildViewById(root, R.id.tv_telegram_gu);
        tvDiscordGu = ViewBindings.findChildViewById(root, R.id.tv_discord_gu);
        clVipBuyRect = ViewBindings.findChildViewById(root, R.id.cl_vip_buy_rect);
        tvSubsPriceDesc = ViewBindings.findChildViewById(root, R.id.tv_subs_price_desc);
        btnUpgradeLayout = ViewBindings.findChildViewById(root, R.id.btn_upgrade_layout);
        btnUpgrade = ViewBindings.findChildViewById(root, R.id.btn_upgrade);
        tvSubsTerms = ViewBindings.findChildViewById(root, R.id.tv_subs_terms);
        subsBottomDot = ViewBindings.findChildViewById(root, R.id.subs_bottom_dot);
        tvRestoreVip = ViewBindings.findChildViewById(root, R.id.tv_restore_vip);
        tvSubsTermsVip = ViewBindings.findChildViewById(root, R.id.tv_subs_terms_vip);
        tvSubsRedeemCode = ViewBindings.findChildViewById(root, R.id.tv_subs_redeem_code);
        titleBar = ViewBindings.findChildViewById(root, R.id.title_bar);
        ivDialogClose = ViewBindings.findChildViewById(root, R.id.iv_dialog_close);
        // Failed searches for tv_retry only inside the retry layout, so a view with that id
        // elsewhere on the page is not picked up. If layout_failed is missing, the lookup on a
        // null root also returns null.
        layoutFailed = new Failed(ViewBindings.findChildViewById(root, R.id.layout_failed));
        loading = ViewBindings.findChildViewById(root, R.id.loading);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivitySubscription2Binding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to be a FrameLayout. Inflating with no parent
        // and attachToRoot false leaves the tree detached, so the root's layout attributes are not
        // resolved against a parent.
        return new ActivitySubscription2Binding((FrameLayout) inflater.inflate(R.layout.activity_subscription2, null, false));
    }

    /** The page content that the VIP state shows or hides as a whole. */
    public static final class Container {
        public final LinearLayout root;

        /**
         * Package-private, so only this binding creates it.
         */
        Container(LinearLayout root) {
            this.root = root;
        }
    }

    /** The included layout_retry shown when the products fail to load. */
    public static final class Failed {
        public final LinearLayout root;
        public final TextView tvRetry;

        /**
         * Root is the retry block's own top view; tvRetry is resolved only among its children,
         * never root itself.
         */
        Failed(LinearLayout root) {
            this.root = root;
            tvRetry = ViewBindings.findChildViewById(root, R.id.tv_retry);
        }
    }
}
