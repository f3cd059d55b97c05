/*
 * Binds the boost detail layout to its MotionLayout root, subscript icon, title, subtitle and
 * toolbar. The single inflate method inflates with no parent and then fetches each view by id
 * directly into the constructor arguments.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.melviza.booster.R;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

/**
 * Binding for a MotionLayout toolbar with an icon, a title and a subtitle: the boost detail page
 * (activity_boost_detail), whose layout also holds the progress and panel fragments.
 */
public final class MotionToolbarBinding {
  @NonNull
  public final MotionLayout motionRoot;

  @NonNull
  public final SubscriptIconImageView subscriptIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  public MotionToolbarBinding(@NonNull MotionLayout motionRoot,
      @NonNull SubscriptIconImageView subscriptIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
    this.motionRoot = motionRoot;
    this.subscriptIcon = subscriptIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MotionToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets its layout params only when the caller attaches it
    // later, for example through setContentView.
    View root = inflater.inflate(R.layout.activity_boost_detail, null, false);
    // The root cast requires a MotionLayout at the top of the layout. titleText and subtitleText
    // are both TextView, so swapping their ids here would still compile and show each text in the
    // other's place.
    return new MotionToolbarBinding((MotionLayout) root,
        RequiredViews.find(root, R.id.subscript_icon),
        RequiredViews.find(root, R.id.title_text),
        RequiredViews.find(root, R.id.subtitle_text),
        RequiredViews.find(root, R.id.toolbar));
  }
}
