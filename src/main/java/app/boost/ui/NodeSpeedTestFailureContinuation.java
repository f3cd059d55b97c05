/*
 * Coroutine lambda for a CoroutineScope that hands the captured response and procedure fragment to
 * BoostFragment.startVpnBoost. create copies the captured values into a new instance bound to the
 * given continuation. invoke builds that instance and runs its body with Unit. invokeSuspend
 * rethrows a failed result before starting the boost.
 */
package app.boost.ui;

import com.melviza.booster.model.response.AccResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that never suspends. Once resumed, it passes the stored response and fragment to
 * BoostFragment.startVpnBoost.
 */
@DebugMetadata(c = "com.melviza.booster.ui.fragment.BoostProcedureFragment$selectNodeSpeedTestV2$1$4$onFailure$1", f = "BoostProcedureFragment.kt", l = {}, m = "invokeSuspend")
public final class NodeSpeedTestFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BoostFragment procedure;
    public final AccResponse response;

    public NodeSpeedTestFailureContinuation(BoostFragment procedureFragment, AccResponse response, Continuation continuation) {
        // Arity 2 matches the Function2 parameters: the scope and the continuation.
        super(2, continuation);
        this.procedure = procedureFragment;
        this.response = response;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance that carries the same response and fragment.
        return new NodeSpeedTestFailureContinuation(this.procedure, this.response, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NodeSpeedTestFailureContinuation nodeSpeedTestFailureContinuation = (NodeSpeedTestFailureContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored, and invoke always returns Unit.
        nodeSpeedTestFailureContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // When resumed with a failure result, this throws that exception and startVpnBoost is not
        // called.
        ResultKt.throwOnFailure(obj);
        BoostFragment.startVpnBoost(this.response, this.procedure);
        return Unit.INSTANCE;
    }
}
