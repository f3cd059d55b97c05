/*
 * Continuation for FeedbackApi.get that keeps a FeedbackApi, a ClientConfig and the url across
 * suspension; invokeSuspend saves the resumed value, sets the sign bit of labelBits and calls get
 * on outer with null for both leading arguments and this object last.
 */
package feedback;

import org.jetbrains.annotations.NotNull;

@coroutinesupport.CoroutineDebugMetadata(c = "com.velrezo.feedback.FeedbackRequest", f = "FeedbackRequest.kt", l = {13, 14}, m = "get")
public final class FeedbackRequestGetContinuation extends coroutinesupport.BaseContinuationImpl {
    public Object resultValue;
    public int labelBits;
    public final FeedbackApi outer;
    public FeedbackApi owner;
    public ClientConfig request;
    public String url;

    public FeedbackRequestGetContinuation(FeedbackApi api, coroutinesupport.BaseContinuationImpl completion) {
        super(completion);
        outer = api;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        resultValue = obj;
        labelBits |= Integer.MIN_VALUE;
        return outer.get(null, null, this);
    }
}
