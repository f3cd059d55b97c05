/*
 * A two-flag callback that runs after a subscription step. It always stops the boost and finishes
 * activity first. For scene 4 with either flag set, it posts a SubscriptionResultEvent with scene
 * code 100032. For other scenes it restarts BoostDetailActivity2 for the same game only when both
 * flags are set, copying the launch extras from the finished activity's intent.
 */
package app.boost.ui2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.melviza.booster.model.Game;
import com.melviza.booster.ui.activity.BoostDetailActivity2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a subscription result: stops boosting and closes the activity,
 * then posts a SubscriptionResultEvent or restarts BoostDetailActivity2.
 */
public final class SubscriptionResultHandler extends Lambda implements Function2 {
    public final FragmentActivity activity;
    public final int scene;
    public final Game game;
    public final int source;
    
    public SubscriptionResultHandler(FragmentActivity activity, int scene, Game game, int source) {
        super(2);
        this.activity = activity;
        this.scene = scene;
        this.game = game;
        this.source = source;
    }
    
    @Override
    public Object invoke(Object p1, Object p2) {
        // Both arguments must be non-null Booleans; a null throws on unboxing.
        boolean res = (Boolean) p1;
        boolean closeActivity = (Boolean) p2;
        FragmentActivity activity = this.activity;
        // Stopping and finishing happen before any flag check, so they run even for two false
        // flags.
        BoostUtils.stopBoost(activity);
        activity.finish();
        if (res || closeActivity) {
            if (scene == 4) {
                // The event carries res as success and closeActivity as continueNextStep, and
                // scene 4 never relaunches.
                EventBus.getDefault().post(new SubscriptionResultEvent(100032, res, closeActivity));
                return Unit.INSTANCE;
            }
            // Example: outside scene 4, true and false only stop and finish, while true and true
            // also relaunch.
            if (res && closeActivity) {
                Game game = this.game;
                String launchPkg = null;
                // Each extra falls back to null, or to false for skip_alert, when the intent is
                // missing.
                Intent intent1 = activity.getIntent();
                if (intent1 != null) {
                    launchPkg = intent1.getStringExtra("launch_package");
                }
                boolean skipConfirm = false;
                Intent intent2 = activity.getIntent();
                if (intent2 != null) {
                    skipConfirm = intent2.getBooleanExtra("skip_alert", false);
                }
                String from = null;
                Intent intent3 = activity.getIntent();
                if (intent3 != null) {
                    // The boost_jump_url extra is passed in the from position of startWithChecks.
                    from = intent3.getStringExtra("boost_jump_url");
                }
                String playTime = null;
                Intent intent4 = activity.getIntent();
                if (intent4 != null) {
                    // The boost_source extra is passed in the playTime position of
                    // startWithChecks.
                    playTime = intent4.getStringExtra("boost_source");
                }
                BoostDetailActivity2.Launcher.startWithChecks(activity, game, launchPkg, skipConfirm, from, playTime, source);
            }
        }
        return Unit.INSTANCE;
    }
}
