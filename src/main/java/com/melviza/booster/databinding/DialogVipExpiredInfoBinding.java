/*
 * Binds the VIP expiry sheet layout. Both inflate overloads end in bind, which finds all five
 * required children before calling the constructor, so a binding never holds a null view. bind
 * keeps track of the id it is looking for, so a failed lookup throws an exception that names that
 * id.
 */
package com.melviza.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Binding of dialog_vip_expired_info: the close control and the VIP, subscription and redeem
 * expiry lines of the VIP expiry sheet.
 */
public final class DialogVipExpiredInfoBinding {
    /**
     * Private and reached through getRoot, which keeps the LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView tvVipExpiredTime;
    @NonNull
    public final TextView tvSubsExpiredTime;
    @NonNull
    public final TextView tvRedeemExpiredTitle;
    @NonNull
    public final TextView tvRedeemExpiredTime;

    private DialogVipExpiredInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
            @NonNull TextView tvVipExpiredTime, @NonNull TextView tvSubsExpiredTime,
            @NonNull TextView tvRedeemExpiredTitle, @NonNull TextView tvRedeemExpiredTime) {
        this.rootView = rootView;
        this.close = close;
        this.tvVipExpiredTime = tvVipExpiredTime;
        this.tvSubsExpiredTime = tvSubsExpiredTime;
        this.tvRedeemExpiredTitle = tvRedeemExpiredTitle;
        this.tvRedeemExpiredTime = tvRedeemExpiredTime;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVipExpiredInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipExpiredInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but not attached, so the root gets layout params suited to the
        // parent. When attachToParent is true, the parent must not be null.
        View root = inflater.inflate(R.layout.dialog_vip_expired_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipExpiredInfoBinding bind(@NonNull View root) {
        // id is set before each lookup, and a null result falls out of the nested ifs with id
        // unchanged. For example, if tv_subs_expired_time is absent, id still holds
        // R.id.tv_subs_expired_time at the throw.
        int id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(root, id);
        if (close != null) {
            id = R.id.tv_vip_expired_time;
            TextView vip = ViewBindings.findChildViewById(root, id);
            if (vip != null) {
                id = R.id.tv_subs_expired_time;
                TextView subs = ViewBindings.findChildViewById(root, id);
                if (subs != null) {
                    id = R.id.tv_redeem_expired_title;
                    TextView redeemTitle = ViewBindings.findChildViewById(root, id);
                    if (redeemTitle != null) {
                        id = R.id.tv_redeem_expired_time;
                        TextView redeemTime = ViewBindings.findChildViewById(root, id);
                        if (redeemTime != null) {
                            // The root is cast only after every child is found. A root of another
                            // type fails here with ClassCastException.
                            return new DialogVipExpiredInfoBinding((LinearLayout) root, close, vip, subs, redeemTitle, redeemTime);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        // The message names the resource in full, for example package:id/close.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
