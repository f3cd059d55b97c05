/*
 * Puts five no-argument actions behind one kind code, so a single Kotlin function type can carry
 * any of them. Kind 0 returns whatever the layout's action returns, kinds 1 to 3 act on the target
 * and return Unit, and the default builds a hint parameters object.
 */
package com.melviza.booster.model;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.LaunchActivity;
import com.melviza.booster.ui.activity.Subscription2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import hint.HintSource;

import app.boost.ui.InviteeLandingFragment;

import app.boost.support.HintBoostHelper;

// Runs one of several callbacks, chosen by kind.
public final class DispatchFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchFunction0(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                return BoostAuthListLayout.onAction((BoostAuthListLayout) obj);
            case 1:
                ((LaunchActivity) obj).findViewById(R.id.progress_layout).setVisibility(8);
                break;
            case 2:
                Subscription2Activity subscription2Activity = (Subscription2Activity) obj;
                // The flag is set before finish(), so anything that reads it while the screen
                // closes already sees true.
                subscription2Activity.continueToNextStep = true;
                subscription2Activity.finish();
                break;
            case 3:
                ((InviteeLandingFragment) obj).resultCallback.invoke(Boolean.FALSE, 0, null);
                break;
            default:
                // The default copies the HintSource value into a new Params and returns that
                // instead of Unit.
                HintBoostHelper.Params params = new HintBoostHelper.Params();
                params.value = ((HintSource) obj).value;
                return params;
        }
        return Unit.INSTANCE;
    }
}
