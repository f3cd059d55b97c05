/*
 * Binds the activity_redeem layout: a ConstraintLayout root with an icon, a marquee text and its
 * frame, a redeem input with its button and feedback text, header and navbar images, an
 * instruction text, a learn-more row and two link texts. The inflate overloads inflate the layout
 * and pass the root to bind, which fetches every child by id through RequiredViews.find and passes
 * them in constructor order. getRoot returns the container for use with setContentView or a parent
 * view.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.MarqueeTextView;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class ConstraintMarqueeBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FrameLayout marqueeContainer;

  @NonNull
  public final MarqueeTextView marqueeText;

  /**
   * redeemControlButton and redeemControlEdit have different types, so the compiler catches a swap
   * between the two.
   */
  @NonNull
  public final AppCompatButton redeemControlButton;

  @NonNull
  public final AppCompatEditText redeemControlEdit;

  @NonNull
  public final TextView redeemFeedback;

  @NonNull
  public final AppCompatImageView redeemHeader;

  @NonNull
  public final TextView redeemInstructionDesc3;

  @NonNull
  public final LinearLayout redeemLearnMore;

  @NonNull
  public final FrameLayout redeemNavbar;

  @NonNull
  public final AppCompatImageView redeemNavbarBack;

  /**
   * redeemOpenDiscord and redeemOpenTelegram are the last two arguments and are both TextView, so
   * the compiler does not catch a swap between them.
   */
  @NonNull
  public final TextView redeemOpenDiscord;

  @NonNull
  public final TextView redeemOpenTelegram;

  /**
   * Arguments map by position. redeemFeedback through redeemOpenTelegram are all TextView, marqueeContainer and redeemNavbar are both
   * FrameLayout, and redeemHeader and redeemNavbarBack are both AppCompatImageView, so a misordered call
   * still compiles and binds the wrong view.
   */
  public ConstraintMarqueeBinding(@NonNull ConstraintLayout container,
      @NonNull ImageView imageIcon, @NonNull FrameLayout marqueeContainer,
      @NonNull MarqueeTextView marqueeText, @NonNull AppCompatButton redeemControlButton,
      @NonNull AppCompatEditText redeemControlEdit, @NonNull TextView redeemFeedback,
      @NonNull AppCompatImageView redeemHeader, @NonNull TextView redeemInstructionDesc3,
      @NonNull LinearLayout redeemLearnMore, @NonNull FrameLayout redeemNavbar,
      @NonNull AppCompatImageView redeemNavbarBack, @NonNull TextView redeemOpenDiscord, @NonNull TextView redeemOpenTelegram) {
    this.container = container;
    this.imageIcon = imageIcon;
    this.marqueeContainer = marqueeContainer;
    this.marqueeText = marqueeText;
    this.redeemControlButton = redeemControlButton;
    this.redeemControlEdit = redeemControlEdit;
    this.redeemFeedback = redeemFeedback;
    this.redeemHeader = redeemHeader;
    this.redeemInstructionDesc3 = redeemInstructionDesc3;
    this.redeemLearnMore = redeemLearnMore;
    this.redeemNavbar = redeemNavbar;
    this.redeemNavbarBack = redeemNavbarBack;
    this.redeemOpenDiscord = redeemOpenDiscord;
    this.redeemOpenTelegram = redeemOpenTelegram;
  }

    /**
     * Returns the constructor's first argument, which bind fills with the inflated root.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return container;
    }

    @NonNull
    public static ConstraintMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the root with no parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintMarqueeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so the parent only provides layout params. The
        // addView below does the attaching when requested, which keeps the view from being added
        // twice.
        View root = inflater.inflate(R.layout.activity_redeem, parent, false);
        if (attachToParent) {
            // This is reached only when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ConstraintMarqueeBinding bind(@NonNull View root) {
        // The lookups run in the same order as the constructor parameters, which makes it easier
        // to compare the two lists when a view is added.
        ImageView imageIcon = RequiredViews.find(root, R.id.image_icon);
        FrameLayout marqueeContainer = RequiredViews.find(root, R.id.marquee_container);
        MarqueeTextView marqueeText = RequiredViews.find(root, R.id.marquee_text);
        AppCompatButton redeemControlButton = RequiredViews.find(root, R.id.redeem_control_button);
        AppCompatEditText redeemControlEdit = RequiredViews.find(root, R.id.redeem_control_edit);
        TextView redeemFeedback = RequiredViews.find(root, R.id.redeem_feedback);
        AppCompatImageView redeemHeader = RequiredViews.find(root, R.id.redeem_header);
        TextView redeemInstructionDesc3 = RequiredViews.find(root, R.id.redeem_instruction_desc3);
        LinearLayout redeemLearnMore = RequiredViews.find(root, R.id.redeem_learn_more);
        FrameLayout redeemNavbar = RequiredViews.find(root, R.id.redeem_navbar);
        AppCompatImageView redeemNavbarBack = RequiredViews.find(root, R.id.redeem_navbar_back);
        TextView redeemOpenDiscord = RequiredViews.find(root, R.id.redeem_open_discord);
        TextView redeemOpenTelegram = RequiredViews.find(root, R.id.redeem_open_telegram);
        // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
        // throws ClassCastException before the binding is built.
        return new ConstraintMarqueeBinding((ConstraintLayout) root, imageIcon, marqueeContainer, marqueeText, redeemControlButton, redeemControlEdit, redeemFeedback, redeemHeader, redeemInstructionDesc3, redeemLearnMore, redeemNavbar, redeemNavbarBack, redeemOpenDiscord, redeemOpenTelegram);
    }
}
