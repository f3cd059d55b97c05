/*
 * Holds only a kind code and no target. Kind 0 passes a View to the layout's static handler, kinds
 * 1 and 2 test a character, and any other kind reacts to update events.
 */
package com.melviza.booster.model;

import android.view.View;

import support.BoostIconTransitionListener;

import event.UpdateEvent;

import bus.EventHub;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Runs one of several callbacks, chosen by kind.
public final class SwitchFunction1 implements Function1 {
    public final int kind;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BoostAuthListLayout.onStaticViewEvent((View) obj);
            case 1:
                char cCharValue = ((Character) obj).charValue();
                // Accepts visible ASCII from '!' (33) to '~' (126), so a space returns false.
                return '!' <= cCharValue && cCharValue < 127;
            case 2:
                char cCharValue2 = ((Character) obj).charValue();
                // Like kind 1, but space and tab are also allowed: '\t' and ' ' give true, while
                // '\n' and 127 give false.
                return cCharValue2 == '\t' || (' ' <= cCharValue2 && cCharValue2 < 127);
            default:
                // Only type 11 posts the transition object on the default hub, and other types
                // just return Unit.
                if (((UpdateEvent) obj).type == 11) {
                    EventHub.getDefault().post(new BoostIconTransitionListener());
                }
                return Unit.INSTANCE;
        }
    }

    public SwitchFunction1(int i2) {
        this.kind = i2;
    }
}
