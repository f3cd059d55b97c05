/*
 * One-argument callback that acts only on Boolean true: it then launches an AttachmentDownloadTask
 * for the stored type and name on the dispatcher's scope with the IO dispatcher, passing it two
 * path callbacks. False does nothing, and both cases return Unit.
 */
package feedback;

public final class ConfirmedUploadLambda extends runtime.LambdaBase implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final String cancelPath;
    public final FeedbackApiDispatcher client;
    public final String confirmPath;
    public final String type;
    public final String name;

    public ConfirmedUploadLambda(FeedbackApiDispatcher dispatcher, String name, String type, String cancelPath, String confirmPath) {
        super(1);
        this.client = dispatcher;
        this.name = name;
        this.type = type;
        this.cancelPath = cancelPath;
        this.confirmPath = confirmPath;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Boolean one, before anything is launched.
        if (((Boolean) obj).booleanValue()) {
            FeedbackApiDispatcher dispatcher = this.client;
            String cancel = this.cancelPath;
            // cancelPath feeds ClearCacheFirstLambda and confirmPath feeds ClearCacheSecondLambda;
            // both call back through the same dispatcher.
            ClearCacheFirstLambda clearCacheFirstLambda = new ClearCacheFirstLambda(dispatcher, cancel);
            FeedbackApiDispatcher callbackDispatcher = this.client;
            String confirm = this.confirmPath;
            concurrency.CoroutineLauncher.launch(dispatcher.bindingOption.scope.coroutineContext, concurrency.Dispatchers.IO, null, new AttachmentDownloadTask(this.type, this.name, dispatcher, clearCacheFirstLambda, new ClearCacheSecondLambda(callbackDispatcher, confirm), null), 2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
