/*
 * Reacts when a video auto-play radio option is chosen. It moves the tick icon to the checked
 * button and saves the choice as an int preference: 0 for never, 1 for Wi-Fi only, 2 for always.
 */
package app.subscription;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.VideoPlayOptionsActivity;

import app.boost.ui2.AppSessionStore;

public final class VideoPlayOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final VideoPlayOptionsActivity activity;

    public VideoPlayOptionListener(VideoPlayOptionsActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        VideoPlayOptionsActivity activity = this.activity;
        int count = activity.binding.radioGroup.getChildCount();
        // Every child is cast to RadioButton, so the group must hold only radio buttons. The
        // checked one gets ic_selected in the end position, and all the others are cleared.
        for (int iterator = 0;iterator < count;iterator++) {
            RadioButton b = (RadioButton)activity.binding.radioGroup.getChildAt(iterator);
            if (b.isChecked()) {
                b.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            }
            else {
                b.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Any other id leaves the stored preference as it was.
        if (id == R.id.video_play_never) {
            AppSessionStore.getPreferences().edit().putInt("video_auto_play_option", 0).apply();
        }
        else if (id == R.id.video_play_only_wifi) {
            AppSessionStore.getPreferences().edit().putInt("video_auto_play_option", 1).apply();
        }
        else if (id == R.id.video_play_always) {
            AppSessionStore.getPreferences().edit().putInt("video_auto_play_option", 2).apply();
        }
    }
}
