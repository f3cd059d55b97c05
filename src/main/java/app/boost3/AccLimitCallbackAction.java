/*
 * Passes a stored acceleration-limit response to its callback when invoked, then clears the shared
 * BoostLauncher.running flag. Because the callback runs first, it still sees the earlier value of
 * running.
 */
package app.boost3;

import com.melviza.booster.model.response.AccLimitResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccLimitCallbackAction implements Function0<Unit> {
    public final BoostLauncher.AccLimitCallback callback;
    public final AccLimitResponse response;

    public AccLimitCallbackAction(BoostLauncher.AccLimitCallback callback, AccLimitResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public Unit invoke() {
        this.callback.onAccLimit(this.response);
        BoostLauncher.running = false;
        return Unit.INSTANCE;
    }
}
