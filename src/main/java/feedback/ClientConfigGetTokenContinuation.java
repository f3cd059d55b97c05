/*
 * Continuation for the suspending ClientConfig.getToken call: owner keeps a ClientConfig across
 * suspension, and invokeSuspend stores the resumed value in resultValue, sets the sign bit of
 * labelBits and calls getToken on outer again, passing this object as its continuation.
 */
package feedback;

import org.jetbrains.annotations.NotNull;

@coroutinesupport.CoroutineDebugMetadata(c = "com.velrezo.feedback.ClientConfig", f = "ClientConfig.kt", l = 68, m = "getToken$sdk_release")
public final class ClientConfigGetTokenContinuation extends coroutinesupport.BaseContinuationImpl {
    public Object resultValue;
    public int labelBits;
    public final ClientConfig outer;
    public ClientConfig owner;

    public ClientConfigGetTokenContinuation(ClientConfig config, coroutinesupport.BaseContinuationImpl completion) {
        super(completion);
        outer = config;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        resultValue = obj;
        labelBits |= Integer.MIN_VALUE;
        return outer.getToken(this);
    }
}
