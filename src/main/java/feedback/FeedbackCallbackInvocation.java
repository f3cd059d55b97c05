/*
 * Suspend lambda that hands a stored message to a stored one-argument callback. invoke makes a
 * fresh instance through create and runs its body at once with Unit. The body has no suspension
 * point, so it completes in that single call and returns Unit.
 */
package feedback;

import org.jetbrains.annotations.NotNull;

@coroutinesupport.CoroutineDebugMetadata(c = "com.velrezo.feedback.FeedbackClient$postFeedbackForErrorCode$6$1", f = "FeedbackClient.kt", l = {}, m = "invokeSuspend")
public final class FeedbackCallbackInvocation extends coroutinesupport.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final java.lang.String message;
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> callback;

    public FeedbackCallbackInvocation(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> callback, java.lang.String message, continuations.Continuation<? super FeedbackCallbackInvocation> continuation) {
        super(2, (continuations.Continuation) continuation);
        this.callback = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) callback;
        this.message = message;
    }

    @Override
    @NotNull
    public final continuations.Continuation<kotlin.Unit> create(java.lang.Object obj, @NotNull continuations.Continuation<?> continuation) {
        // Copies the captured callback and message into a new instance bound to the given
        // continuation; the first argument is ignored.
        return (continuations.Continuation<kotlin.Unit>) (continuations.Continuation<?>) new FeedbackCallbackInvocation(callback, message, (continuations.Continuation<? super FeedbackCallbackInvocation>) continuation);
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        // The first argument must be a CoroutineScope but is only cast, never used; any other type
        // throws ClassCastException.
        return ((FeedbackCallbackInvocation) (java.lang.Object) create((concurrency.CoroutineScope) obj, (continuations.Continuation<? super kotlin.Unit>) (continuations.Continuation<? super kotlin.Unit>) (continuations.Continuation<?>) (continuations.Continuation<?>) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final java.lang.Object invokeSuspend(@NotNull java.lang.Object obj) {
        intrinsics.CoroutineSingletons _COROUTINE_SUSPENDED = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.ResultUtils.throwOnFailure(obj);
        kotlin.jvm.functions.Function1<String, kotlin.Unit> callback = this.callback;
        // A null callback is allowed: the message is dropped and the lambda still completes with
        // Unit.
        if (callback != null) {
            callback.invoke(message);
        }
        return kotlin.Unit.INSTANCE;
    }
}
