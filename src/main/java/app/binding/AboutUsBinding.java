/*
 * Binds the me tab's layout to typed view fields. inflate builds the view tree, and the private
 * constructor looks up each row view under the root by its id. The user card is bound as its own
 * nested binding. Callers can only get the binding through inflate, so the final fields are filled
 * once and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melviza.booster.R;

/**
 * The me tab (fragment_me): the user card, then the rows for redeem, help articles, feedback,
 * messages, settings and about, with their red dots.
 */
public final class AboutUsBinding {
    @NonNull
    public final View root;
    @NonNull
    public final UserInfoCardBinding userInfoNew;
    @NonNull
    public final View redeem;
    @NonNull
    public final View helpArticles;
    @NonNull
    public final View feedback;
    @NonNull
    public final View feedbackRedpoint;
    @NonNull
    public final View notice;
    @NonNull
    public final TextView tvNoticeRedpoint;
    @NonNull
    public final View setting;
    @NonNull
    public final View aboutUs;
    @NonNull
    public final View aboutUsRedpoint;
    @NonNull
    public final View aboutUsIndicator;

    private AboutUsBinding(@NonNull View root) {
        this.root = root;
        // The user card is an included layout, so its view goes to UserInfoCardBinding.bind, and
        // its inner views are reached through userInfoNew rather than through fields of this
        // class.
        this.userInfoNew = UserInfoCardBinding.bind(RequiredViews.find(root, R.id.user_info_new));
        this.redeem = RequiredViews.find(root, R.id.redeem);
        this.helpArticles = RequiredViews.find(root, R.id.help_articles);
        this.feedback = RequiredViews.find(root, R.id.feedback);
        this.feedbackRedpoint = RequiredViews.find(root, R.id.feedback_redpoint);
        this.notice = RequiredViews.find(root, R.id.notice);
        this.tvNoticeRedpoint = RequiredViews.find(root, R.id.tv_notice_redpoint);
        this.setting = RequiredViews.find(root, R.id.setting);
        this.aboutUs = RequiredViews.find(root, R.id.about_us);
        this.aboutUsRedpoint = RequiredViews.find(root, R.id.about_us_redpoint);
        this.aboutUsIndicator = RequiredViews.find(root, R.id.about_us_indicator);
    }

    @NonNull
    public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params for the
        // root, while attaching is left to the step below.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AboutUsBinding(root);
    }
}
