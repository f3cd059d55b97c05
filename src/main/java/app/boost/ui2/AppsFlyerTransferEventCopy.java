package app.boost.ui2;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.melviza.booster.model.log.BaseLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import continuations.ContinuationHandle;
import coroutines.CoroutineDebugInfo;
import coroutines.SuspendBody;
import results.ResultUtils;
import scopes.WorkScope;
import suspension.SuspendState;

@CoroutineDebugInfo(c = "com.melviza.booster.utils.AppsFlyerEventLogger$transferEventCopy$1", f = "AppsFlyerEventLogger.kt", l = {}, m = "invokeSuspend")
final public class AppsFlyerTransferEventCopy extends SuspendBody implements Function2 {
    public final BaseLog log;

    public AppsFlyerTransferEventCopy(BaseLog baseLog, ContinuationHandle<? super AppsFlyerTransferEventCopy> continuation) {
        super(2, (ContinuationHandle) continuation);
        this.log = baseLog;
    }

    @Override
    @NotNull
    public final ContinuationHandle<Unit> create(Object obj, @NotNull ContinuationHandle<?> continuation) {
        return (ContinuationHandle<Unit>) (ContinuationHandle) new AppsFlyerTransferEventCopy(this.log, (ContinuationHandle) continuation);
    }

    // Builds a fresh copy for each invocation, carrying the same log, and runs it at once.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppsFlyerTransferEventCopy) (Object) create((WorkScope) obj, (ContinuationHandle) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Any Throwable from logging is swallowed, so this coroutine always completes with Unit. The
    // listener read has no effect here.
    @Override
    public Object invokeSuspend(@NotNull Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        try {
            AppsFlyerRequestListener listener = AppsFlyerEventLogger.appsFlyerListener;
            AppsFlyerEventLogger.logEvent(this.log);
        } catch (Throwable th) {
        }
        return Unit.INSTANCE;
    }
}
