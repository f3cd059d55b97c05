/*
 * Continuation for FeedbackApi.post that keeps a FeedbackApi, a ClientConfig, the url and the
 * InputStream body across suspension; invokeSuspend saves the resumed value, sets the sign bit of
 * labelBits and calls post on outer with null for its three leading arguments and this object.
 */
package feedback;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

@coroutinesupport.CoroutineDebugMetadata(c = "com.velrezo.feedback.FeedbackRequest", f = "FeedbackRequest.kt", l = {49, 55}, m = "post")
public final class FeedbackRequestPostContinuation extends coroutinesupport.BaseContinuationImpl {
    public Object resultValue;
    public int labelBits;
    public final FeedbackApi outer;
    public FeedbackApi owner;
    public ClientConfig request;
    public String url;
    public InputStream body;

    public FeedbackRequestPostContinuation(FeedbackApi api, coroutinesupport.BaseContinuationImpl completion) {
        super(completion);
        outer = api;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        resultValue = obj;
        labelBits |= Integer.MIN_VALUE;
        return outer.post(null, null, null, this);
    }
}
