/*
 * Callback for LinkResolver that forwards each link result to
 * InviteDeepLinkHandler.handleDeepLinkResult2, together with the shared flag, the countdown timer
 * and the Boolean callback it was built with.
 */
package app.boost.ui2;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import links.LinkResolver;
import kotlin.jvm.internal.Ref;

public final class CountdownResultListener extends LinkResolver.Callback {
    public final Function1<Boolean, Unit> callback;
    public final CountDownTimer timer;
    /**
     * The same BooleanRef object is passed on, not its value, so a change made through any holder
     * is seen by all of them.
     */
    public final Ref.BooleanRef flag;

    public CountdownResultListener(Ref.BooleanRef flag, CountDownTimer timer, Function1<? super Boolean, Unit> callback) {
        this.flag = flag;
        this.timer = timer;
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public void onResult(String link, String error) {
        InviteDeepLinkHandler.handleDeepLinkResult2(flag, timer, callback, link, error);
    }
}
