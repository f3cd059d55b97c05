/*
 * Continuation for FeedbackErrorCodePoster.postFeedbackForErrorCode2 that keeps its working values
 * across suspension: the success and error callbacks, the FeedbackApi request, the ClientConfig,
 * the message and the body stream.
 */
package feedback;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

@coroutinesupport.CoroutineDebugMetadata(c = "com.velrezo.feedback.FeedbackClient", f = "FeedbackClient.kt", l = {93, 369, 375, 96, 102, 102, 102, 102}, m = "postFeedbackForErrorCode")
public final class FeedbackClientPostContinuation extends coroutinesupport.BaseContinuationImpl {
    public Object resultValue;
    public int labelBits;
    public final com.velrezo.feedback.FeedbackErrorCodePoster outer;
    public kotlin.jvm.functions.Function1<kotlin.Unit, kotlin.Unit> onSuccess;
    public kotlin.jvm.functions.Function1<String, kotlin.Unit> onError;
    public FeedbackApi request;
    public ClientConfig configOwner;
    public String message;
    public InputStream body;

    public FeedbackClientPostContinuation(com.velrezo.feedback.FeedbackErrorCodePoster poster, coroutinesupport.BaseContinuationImpl completion) {
        super(completion);
        outer = poster;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        resultValue = obj;
        labelBits |= Integer.MIN_VALUE;
        // Re-enters the poster with null for the three leading arguments and this object as the
        // continuation, after resultValue and the sign bit of labelBits are set.
        return outer.postFeedbackForErrorCode2(null, null, null, this);
    }
}
