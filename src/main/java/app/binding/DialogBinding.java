/*
 * Inflates the VIP trial popup and keeps typed references to its views for the dialog code.
 * inflate builds the view tree without a parent and looks up every view by id inside the
 * constructor call. The constructor only stores what it is given. Each call to inflate makes a
 * fresh tree, so the code must keep using the binding whose root it shows.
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

/**
 * Views of the dual-channel VIP trial popup (dialog_vip_trial_guide): close, animation, title,
 * intro, the non-VIP pitch, the VIP criteria rows and the two buttons.
 */
public final class DialogBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView close;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView intro;
    @NonNull
    public final LinearLayout contentNotVip;
    @NonNull
    public final TextView pitch;
    @NonNull
    public final LinearLayout contentVip;
    @NonNull
    public final TextView criteriaDc;
    @NonNull
    public final TextView criteriaWifi;
    @NonNull
    public final TextView criteriaMobile;
    @NonNull
    public final TextView criteriaGameType;
    @NonNull
    public final TextView mainButton;
    @NonNull
    public final TextView secondaryButton;

    /**
     * Takes the views in a fixed order in which many neighbouring parameters are TextViews. A
     * swapped argument would still compile but would wire the wrong view to a field.
     */
    public DialogBinding(@NonNull LinearLayout root, @NonNull ImageView close,
            @NonNull LottieAnimationView lottie, @NonNull TextView title, @NonNull TextView intro,
            @NonNull LinearLayout contentNotVip, @NonNull TextView pitch, @NonNull LinearLayout contentVip,
            @NonNull TextView criteriaDc, @NonNull TextView criteriaWifi, @NonNull TextView criteriaMobile,
            @NonNull TextView criteriaGameType, @NonNull TextView mainButton,
            @NonNull TextView secondaryButton) {
        this.root = root;
        this.close = close;
        this.lottie = lottie;
        this.title = title;
        this.intro = intro;
        this.contentNotVip = contentNotVip;
        this.pitch = pitch;
        this.contentVip = contentVip;
        this.criteriaDc = criteriaDc;
        this.criteriaWifi = criteriaWifi;
        this.criteriaMobile = criteriaMobile;
        this.criteriaGameType = criteriaGameType;
        this.mainButton = mainButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params here.
        // Whatever later adds root to a parent or window supplies them.
        View root = inflater.inflate(R.layout.dialog_vip_trial_guide, null, false);
        // Each lookup's view type is taken from the constructor parameter at the same position, so
        // the id order here must match the parameter list. The root must be a LinearLayout, or the
        // cast throws ClassCastException.
        return new DialogBinding((LinearLayout) root,
                RequiredViews.find(root, R.id.close),
                RequiredViews.find(root, R.id.lottie),
                RequiredViews.find(root, R.id.title),
                RequiredViews.find(root, R.id.intro),
                RequiredViews.find(root, R.id.content_not_vip),
                RequiredViews.find(root, R.id.pitch),
                RequiredViews.find(root, R.id.content_vip),
                RequiredViews.find(root, R.id.criteria_dc),
                RequiredViews.find(root, R.id.criteria_wifi),
                RequiredViews.find(root, R.id.criteria_mobile),
                RequiredViews.find(root, R.id.criteria_game_type),
                RequiredViews.find(root, R.id.main_button),
                RequiredViews.find(root, R.id.secondary_button));
    }
}
