/*
 * One-shot timeout: once millisInFuture has passed, it sets the shared flag to true and calls the
 * callback with false. The one-second ticks do nothing.
 */
package app.boost.ui2;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;

public final class TimeoutCountDownTimer extends CountDownTimer {
    public final Function1<Boolean, Unit> callback;
    public final Ref.BooleanRef flag;

    public TimeoutCountDownTimer(long millisInFuture, Ref.BooleanRef flag, Function1<? super Boolean, Unit> callback) {
        super(millisInFuture, 1000);
        this.flag = flag;
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The flag is set before the callback runs, so any code holding the same BooleanRef
        // already sees the timeout marked when the callback is invoked.
        flag.element = true;
        callback.invoke(false);
    }
}
