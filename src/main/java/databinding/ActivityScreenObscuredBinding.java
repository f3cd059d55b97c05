/*
 * Groups the views of the screen-obscured sheet into one object that the activity fills in through
 * the constructor. Unlike the other bindings, it has no inflate and looks nothing up. Every field
 * is exactly the view passed in, set once and final, and getRoot returns the RelativeLayout given
 * as root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_screen_obscured.xml, the "screen is covered" error sheet; ScreenObscuredActivity
 * looks them up and hands them in.
 */
public final class ActivityScreenObscuredBinding implements ViewBinding {
    public final RelativeLayout root;
    public final LinearLayout dialogContainer;
    public final View feedbackDivider;
    public final View buttonDivider;
    public final View contentDivider;
    public final TextView content;
    public final FrameLayout contentContainer;
    public final TextView feedbackButton;
    public final TextView cancelButton;
    public final TextView retryButton;
    public final TextView title;

    /**
     * Arguments are stored as given, with no checks, so callers must pass the views in this order,
     * and a null argument stays null in its field.
     */
    public ActivityScreenObscuredBinding(RelativeLayout root, LinearLayout dialogContainer, View feedbackDivider,
            View buttonDivider, View contentDivider, TextView content, FrameLayout contentContainer,
            TextView feedbackButton, TextView cancelButton, TextView retryButton, TextView title) {
        this.root = root;
        this.dialogContainer = dialogContainer;
        this.feedbackDivider = feedbackDivider;
        this.buttonDivider = buttonDivider;
        this.contentDivider = contentDivider;
        this.content = content;
        this.contentContainer = contentContainer;
        this.feedbackButton = feedbackButton;
        this.cancelButton = cancelButton;
        this.retryButton = retryButton;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
