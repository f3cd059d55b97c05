/*
 * Continuation for FeedbackPayload.buildPayload2 that holds two ContextHolder values, a
 * FeedbackPayload and a ClientConfig across suspension; invokeSuspend records the resumed value in
 * resultValue, sets the sign bit of labelBits and calls buildPayload2 on outer with this object.
 */
package feedback;

import org.jetbrains.annotations.NotNull;

@coroutinesupport.CoroutineDebugMetadata(c = "com.velrezo.feedback.FeedbackErrorCode", f = "FeedbackErrorCode.kt", l = 177, m = "toBody$sdk_release")
public final class FeedbackErrorCodeToBodyContinuation extends coroutinesupport.BaseContinuationImpl {
    public runtime.ContextHolder firstParam;
    public runtime.ContextHolder secondParam;
    public Object resultValue;
    public int labelBits;
    public final FeedbackPayload outer;
    public FeedbackPayload errorCodeOwner;
    public ClientConfig request;

    public FeedbackErrorCodeToBodyContinuation(FeedbackPayload payload, coroutinesupport.BaseContinuationImpl completion) {
        super(completion);
        outer = payload;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        resultValue = obj;
        labelBits |= Integer.MIN_VALUE;
        return outer.buildPayload2(this);
    }
}
