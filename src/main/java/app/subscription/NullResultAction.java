/*
 * A no-argument function that always returns null.
 */
package app.subscription;

import com.melviza.booster.ui.activity.MainActivity;

import kotlin.jvm.functions.Function0;

public final class NullResultAction implements Function0 {
    @Override
    public final Object invoke() {
        int consent = MainActivity.DEFAULT_VALUE;
        return null;
    }
}
