/*
 * Zero-argument function holding a dispatcher and a path; each invoke calls the static
 * FeedbackApiDispatcher.callbackWithArgs with them and a fresh empty string array, then returns
 * Unit. ConfirmedUploadLambda builds one from its cancel path.
 */
package feedback;

public final class ClearCacheFirstLambda extends runtime.LambdaBase implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final String path;
    public final FeedbackApiDispatcher client;

    public ClearCacheFirstLambda(FeedbackApiDispatcher dispatcher, String str) {
        super(0);
        this.client = dispatcher;
        this.path = str;
    }

    @Override
    public final kotlin.Unit invoke() {
        FeedbackApiDispatcher dispatcher = this.client;
        String str = this.path;
        String[] strArr = new String[0];
        FeedbackApiDispatcher.callbackWithArgs(dispatcher, str, strArr);
        return kotlin.Unit.INSTANCE;
    }
}
