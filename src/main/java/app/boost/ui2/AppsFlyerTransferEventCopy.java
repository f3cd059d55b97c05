/*
 * Coroutine body that passes one BaseLog to AppsFlyerEventLogger.logEvent2 when it runs. invoke
 * builds a fresh copy through create, using the same log and the given continuation, and then runs
 * invokeSuspend with Unit. The body has no suspension points, so it finishes in a single pass.
 */
package app.boost.ui2;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.melviza.booster.model.log.BaseLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.melviza.booster.utils.AppsFlyerEventLogger$transferEventCopy$1", f = "AppsFlyerEventLogger.kt", l = {}, m = "invokeSuspend")
final public class AppsFlyerTransferEventCopy extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseLog log;

    // Arity 2 matches Function2, whose two arguments are the scope and the continuation passed to
    // invoke.
    public AppsFlyerTransferEventCopy(BaseLog baseLog, Continuation<? super AppsFlyerTransferEventCopy> continuation) {
        super(2, (Continuation) continuation);
        this.log = baseLog;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        // Each call yields a new instance that carries the same log, so one log can be sent from
        // several launches.
        return (Continuation<Unit>) (Continuation) new AppsFlyerTransferEventCopy(this.log, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppsFlyerTransferEventCopy) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if the resumed value holds a failure, before any logging is tried.
        ResultKt.throwOnFailure(obj);
        // Any throwable from logging is swallowed here, so the coroutine still completes with Unit
        // when sending fails.
        try {
            AppsFlyerRequestListener listener = AppsFlyerEventLogger.appsFlyerListener;
            AppsFlyerEventLogger.logEvent2(this.log);
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
