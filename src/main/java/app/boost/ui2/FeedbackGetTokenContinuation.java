/*
 * Continuation frame for the suspending getToken of FeedbackHelper.FeedbackClientSource. When
 * resumed, it stores the result, flags the label and calls getToken again, passing itself as the
 * continuation.
 */
package app.boost.ui2;

import org.jetbrains.annotations.NotNull;

import coroutines.ContinuationFrame;
import coroutines.CoroutineDebugInfo;

@CoroutineDebugInfo(c = "com.melviza.booster.utils.FeedbackHelper$getFbClient$1", f = "FeedbackHelper.kt", l = {58}, m = "getToken")
final public class FeedbackGetTokenContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final FeedbackHelper.FeedbackClientSource clientSource;

    public FeedbackGetTokenContinuation(FeedbackHelper.FeedbackClientSource feedbackClientSource, ContinuationFrame continuation) {
        super(continuation);
        this.clientSource = feedbackClientSource;
    }

    @Override
    public Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit flags the label before getToken receives this same frame back.
        this.label |= Integer.MIN_VALUE;
        return this.clientSource.getToken(this);
    }
}
