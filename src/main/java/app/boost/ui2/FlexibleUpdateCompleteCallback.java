/*
 * Kotlin one-argument function used as a shared singleton callback: invoke ignores its argument,
 * writes one log line under the OTHERS tag and returns Unit.
 */
package app.boost.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.log.Logger2;
import kotlin.jvm.internal.Lambda;

// 软更新下载完成的回调
public final class FlexibleUpdateCompleteCallback extends Lambda implements Function1 {
    /**
     * Arity 1 matches Function1, and every caller shares this one instance since it holds no
     * state.
     */
    public static final FlexibleUpdateCompleteCallback INSTANCE = new FlexibleUpdateCompleteCallback(1);

    @Override
    public final Object invoke(Object o) {
        Logger2.log("OTHERS", "InAppUpdate user complete flexible update");
        return Unit.INSTANCE;
    }

    public FlexibleUpdateCompleteCallback(int arity) {
        super(arity);
    }
}
