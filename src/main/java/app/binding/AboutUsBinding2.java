/*
 * Holds typed references to the about page's views so the screen can set texts and click handlers
 * without repeated lookups. bind looks up every view under a given root by its id, then passes
 * them all to the public constructor, with the root cast to LinearLayout. The constructor only
 * stores what it is given. Nothing is inflated here, so the caller inflates or owns the layout and
 * must call bind on its root before using any field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.imageview.ShapeableImageView;
import com.melviza.booster.R;

/**
 * Views of the about page (activity_about_us): logo and version, the contact rows, the agreement, the privacy choices and the copyright.
 */
public final class AboutUsBinding2 {
    /**
     * The layout's root itself, typed as LinearLayout through the cast in bind.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView agreement;
    @NonNull
    public final TextView copyright;
    @NonNull
    public final TextView email;
    @NonNull
    public final RelativeLayout rlDiscord;
    @NonNull
    public final RelativeLayout rlFacebook;
    @NonNull
    public final RelativeLayout rlLine;
    @NonNull
    public final RelativeLayout rlMail;
    @NonNull
    public final RelativeLayout rlWhatsapp;
    @NonNull
    public final ShapeableImageView sivAppLogo;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvDiscordItem;
    @NonNull
    public final TextView tvFacebookItem;
    @NonNull
    public final TextView tvLineItem;
    @NonNull
    public final TextView tvPolicy;
    @NonNull
    public final TextView tvVersionItem;
    @NonNull
    public final TextView tvWhatsappItem;
    @NonNull
    public final RelativeLayout versionContainer;

    public AboutUsBinding2(@NonNull LinearLayout root, @NonNull TextView agreement, @NonNull TextView copyright, @NonNull TextView email, @NonNull RelativeLayout rlDiscord, @NonNull RelativeLayout rlFacebook, @NonNull RelativeLayout rlLine, @NonNull RelativeLayout rlMail, @NonNull RelativeLayout rlWhatsapp, @NonNull ShapeableImageView sivAppLogo, @NonNull TextView tvAppVersion, @NonNull TextView tvDiscordItem, @NonNull TextView tvFacebookItem, @NonNull TextView tvLineItem, @NonNull TextView tvPolicy, @NonNull TextView tvVersionItem, @NonNull TextView tvWhatsappItem, @NonNull RelativeLayout versionContainer) {
        this.root = root;
        this.agreement = agreement;
        this.copyright = copyright;
        this.email = email;
        this.rlDiscord = rlDiscord;
        this.rlFacebook = rlFacebook;
        this.rlLine = rlLine;
        this.rlMail = rlMail;
        this.rlWhatsapp = rlWhatsapp;
        this.sivAppLogo = sivAppLogo;
        this.tvAppVersion = tvAppVersion;
        this.tvDiscordItem = tvDiscordItem;
        this.tvFacebookItem = tvFacebookItem;
        this.tvLineItem = tvLineItem;
        this.tvPolicy = tvPolicy;
        this.tvVersionItem = tvVersionItem;
        this.tvWhatsappItem = tvWhatsappItem;
        this.versionContainer = versionContainer;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static AboutUsBinding2 bind(@NonNull View root) {
        // Every lookup runs before construction, so if any of them does not return normally, no
        // half-filled binding is made.
        TextView agreement = RequiredViews.find(root, R.id.agreement);
        TextView copyright = RequiredViews.find(root, R.id.copyright);
        TextView email = RequiredViews.find(root, R.id.email);
        RelativeLayout rlDiscord = RequiredViews.find(root, R.id.rl_discord);
        RelativeLayout rlFacebook = RequiredViews.find(root, R.id.rl_facebook);
        RelativeLayout rlLine = RequiredViews.find(root, R.id.rl_line);
        RelativeLayout rlMail = RequiredViews.find(root, R.id.rl_mail);
        RelativeLayout rlWhatsapp = RequiredViews.find(root, R.id.rl_whatsapp);
        ShapeableImageView sivAppLogo = RequiredViews.find(root, R.id.siv_app_logo);
        TextView tvAppVersion = RequiredViews.find(root, R.id.tv_app_version);
        TextView tvDiscordItem = RequiredViews.find(root, R.id.tv_discord_item);
        TextView tvFacebookItem = RequiredViews.find(root, R.id.tv_facebook_item);
        TextView tvLineItem = RequiredViews.find(root, R.id.tv_line_item);
        TextView tvPolicy = RequiredViews.find(root, R.id.tv_policy);
        TextView tvVersionItem = RequiredViews.find(root, R.id.tv_version_item);
        TextView tvWhatsappItem = RequiredViews.find(root, R.id.tv_whatsapp_item);
        RelativeLayout versionContainer = RequiredViews.find(root, R.id.version_container);
        // Arguments must follow the constructor's parameter order, because many neighbouring
        // parameters share a type and a swap would still compile. The cast throws
        // ClassCastException when the view passed to bind is not a LinearLayout, for example a
        // child of the page rather than its root.
        return new AboutUsBinding2((LinearLayout) root, agreement, copyright, email, rlDiscord, rlFacebook, rlLine, rlMail, rlWhatsapp, sivAppLogo, tvAppVersion, tvDiscordItem, tvFacebookItem, tvLineItem, tvPolicy, tvVersionItem, tvWhatsappItem, versionContainer);
    }
}
