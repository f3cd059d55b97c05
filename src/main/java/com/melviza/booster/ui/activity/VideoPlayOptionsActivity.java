/*
 * A settings screen for choosing when videos auto-play, built around a radio group. onCreate
 * inflates the layout and confirms the group and its three option buttons exist. It then builds
 * the binding, attaches the change listener and selects the button matching the stored
 * "video_auto_play_option" preference. If any required view is absent, creation aborts with a
 * NullPointerException naming that view's resource id.
 */
package com.melviza.booster.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.binding.RadioGroupBinding;
import com.melviza.booster.R;
import app.subscription.VideoPlayOptionListener;
import app.boost.ui2.AppSessionStore;

public class VideoPlayOptionsActivity extends GbActivity {
  public RadioGroupBinding binding;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    View view = getLayoutInflater().inflate(R.layout.activity_video_play_options, null, false);
    // Every option view must exist in the inflated layout, otherwise the missing id is reported
    int missingId = R.id.options_group;
    RadioGroup radioGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.options_group);
    // Each nested check moves missingId forward so the message names the first absent view. For
    // example, with the group and the always button present but the never button absent, the else
    // branch sets it to video_play_never.
    if (radioGroup != null) {
      missingId = R.id.video_play_always;
      if ((RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.video_play_always) != null) {
        if ((RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.video_play_never) != null) {
          if ((RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.video_play_only_wifi) != null) {
            // The buttons are looked up only to confirm they exist; the binding keeps just the
            // root and the group.
            LinearLayout root = (LinearLayout) view;
            binding = new RadioGroupBinding(root, radioGroup);
            setContentView(root);

            // The listener is attached before check() below, so the initial selection also reaches
            // it.
            binding.radioGroup.setOnCheckedChangeListener(new VideoPlayOptionListener(this));
            // When nothing is stored, the default is 1. Stored values 0, 1 and 2 select never,
            // Wi-Fi only and always respectively.
            int videoAutoPlayOption = AppSessionStore.getPreferences().getInt("video_auto_play_option", 1);

            // Any other stored value matches no case and leaves every button unchecked.
            switch (videoAutoPlayOption) {
              case 0:
                binding.radioGroup.check(R.id.video_play_never);
                break;
              case 1:
                binding.radioGroup.check(R.id.video_play_only_wifi);
                break;
              case 2:
                binding.radioGroup.check(R.id.video_play_always);
                break;
            }
            return;
          }
          missingId = R.id.video_play_only_wifi;
        } else {
          missingId = R.id.video_play_never;
        }
      }
    }
    // Only reached when a required view was not found. getResourceName turns the id into a
    // readable name for the message.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
