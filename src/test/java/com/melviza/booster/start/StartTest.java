/*
 * Launches the app through AppStart.launch and checks what a first run puts on screen. launch
 * resolves the launcher intent to its activity, builds it and idles the main looper for 3 s.
 */
package com.melviza.booster.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.boost.ui.NewUserIntroFragment;

/** The start: the launcher intent opens LaunchActivity, which shows the new-user intro first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheNewUserIntro() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof LaunchActivity);
        // The fragment held in R.id.container after that idle is the page the user sees.
        Fragment shown = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof NewUserIntroFragment);
        // The continue button must be visible, not just inflated.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_user_intro_continue).getVisibility());
    }
}
