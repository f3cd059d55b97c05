/*
 * Serves as a Kotlin no-argument function whose action is picked by an integer mode, with the
 * target cast to the type that mode needs only when invoke runs. Mode 0 returns a text resource
 * from a list layout, mode 1 hides a view on a launch activity, and any other mode calls a wrapped
 * Function0 for a list.
 */
package com.melviza.booster.model;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.LaunchActivity;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class FallbackInvoker implements Function0 {
    public final int mode;
    public final Object target;

    public FallbackInvoker(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return BoostAuthListLayout.getDualChannelTextRes((BoostAuthListLayout) this.target);
            // Visibility 8 is View.GONE; Unit is returned because callers expect a Kotlin function
            // result.
            case 1:
                ((LaunchActivity) this.target).findViewById(R.id.splash_view).setVisibility(8);
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) this.target;
                List list;
                try {
                    // Lets the compiler accept the catch; the Kotlin call may throw this checked exception.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) function0.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // Only a peer-verification failure falls back to an empty list; any other
                    // exception still reaches the caller.
                    list = EmptyList.INSTANCE;
                }
                return list;
        }
    }
}
