package app.subscription;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.GbActivity;
import com.melviza.booster.ui.activity.LaunchActivity;
import com.melviza.booster.ui.activity.Subscription2Activity;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 expects a LaunchActivity and any other mode a Subscription2Activity. A mismatch throws
 * ClassCastException.
 */
public final class ActivityAction extends Lambda implements Function0 {
    public final GbActivity activity;
    public final int mode;

    public ActivityAction(GbActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                ((LaunchActivity) activity).findViewById(R.id.cmp_container).setVisibility(8);
                return Unit.INSTANCE;
            }
            default: {
                Subscription2Activity sub2Activity = (Subscription2Activity) activity;
                // The flag is set before finish() so the activity can tell it is closing on
                // purpose.
                sub2Activity.continueToNextStep = true;
                sub2Activity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
