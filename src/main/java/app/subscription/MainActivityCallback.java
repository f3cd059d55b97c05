/*
 * Receives a Boolean result and may then show the auto-select survey for a stopped boost.
 * ScoreCallback passes true after an error or failure and after a success that showed no score
 * dialog. So the survey can appear only when the score dialog did not.
 */
package app.subscription;

import com.melviza.booster.ui.activity.MainActivity;

import app.boost.ui2.AppSessionStore;

import events.BoostStoppedEvent;

import kotlin.jvm.functions.Function1;

public final class MainActivityCallback implements Function1 {
    public final MainActivity activity;
    public final BoostStoppedEvent info;

    public MainActivityCallback(MainActivity activity,BoostStoppedEvent info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean hasConsentCmp = ((Boolean) p1).booleanValue();
        int i = MainActivity.DEFAULT_VALUE;
        MainActivity mainActivity = this.activity;
        // All three must hold: the activity is resumed, the flag is true and AppSessionStore
        // allows auto-select.
        if (mainActivity.resumed && hasConsentCmp) {
            if (AppSessionStore.shouldAutoSelectBoost()) {
                BoostStoppedEvent boostInfo = info;
                String boostId = info.gid;
                mainActivity.showAutoSelectSurveyDialog(boostInfo.ping, boostId);
            }
        }
        return null;
    }
}
