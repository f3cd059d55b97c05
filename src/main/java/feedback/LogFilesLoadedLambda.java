/*
 * Callback for a loaded list of file path strings: a null or empty list goes to emptyCallback. Any
 * other list is handed, with the dispatcher and the URL and image callbacks, to an
 * ImageUploadCoroutine launched on the dispatcher's scope with the IO dispatcher. Either way it
 * returns Unit.
 */
package feedback;

import java.util.Collection;
import java.util.List;

public final class LogFilesLoadedLambda extends runtime.LambdaBase implements kotlin.jvm.functions.Function1<List<? extends String>, kotlin.Unit> {
    public final EmptyListCallback emptyCallback;
    public final UrlArrayCallback successCallback;
    public final FeedbackApiDispatcher client;
    public final ImageResultCallback errorCallback;

    public LogFilesLoadedLambda(
            EmptyListCallback emptyCallback,
            FeedbackApiDispatcher dispatcher,
            UrlArrayCallback urlCallback,
            ImageResultCallback imageCallback) {
        super(1);
        this.emptyCallback = emptyCallback;
        this.client = dispatcher;
        this.successCallback = urlCallback;
        this.errorCallback = imageCallback;
    }

    @Override
    public final kotlin.Unit invoke(List<? extends String> obj) {
        Collection collection = (Collection) obj;
        // Null is treated like an empty list, so ImageUploadCoroutine is only started from here
        // with at least one path.
        if (collection == null || collection.isEmpty()) {
            this.emptyCallback.invoke();
        } else {
            FeedbackApiDispatcher dispatcher = this.client;
            UrlArrayCallback urlCallback = this.successCallback;
            ImageResultCallback imageCallback = this.errorCallback;
            concurrency.CoroutineLauncher.launch(
                    dispatcher.bindingOption.scope.coroutineContext, concurrency.Dispatchers.IO,
                    null, new ImageUploadCoroutine(obj, dispatcher, urlCallback, imageCallback, null), 2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
