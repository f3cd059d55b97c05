package app.boost.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.log.Logger2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@DebugMetadata(c = "com.melviza.booster.utils.NetUtils$probeConnectivity$1", f = "NetUtils.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityProbe extends SuspendLambda implements Function2<Object, Object, Object> {
    public ConnectivityProbe() {
        super(0);
        throw null;
    }

    public ConnectivityProbe(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConnectivityProbe(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConnectivityProbe) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Sends a HEAD request to the probe URL and logs the response code.
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if the resumed result carries a failure, before any network work starts.
        ResultKt.throwOnFailure(result);
        // An empty probe URL (the host response stores it in BoostProcessListener.lastError) turns
        // the probe off; the lambda then just returns Unit.
        if (BoostProcessListener.lastError.length() > 0) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(BoostProcessListener.lastError);
            // HEAD fetches only the status and headers, so the probe downloads no body.
            requestBuilder.method("HEAD", null);
            Request request = requestBuilder.build();
            try {
                // This is a blocking call on whatever thread runs this coroutine.
                Response response = client.newCall(request).execute();
                Logger2.info("NETWORK", "Probe " + BoostProcessListener.lastError + " connectivity: " + response.code());
                response.close();
            } catch (Throwable e) {
                Logger2.warn("NETWORK", "Probe " + BoostProcessListener.lastError + " connectivity exception: " + e.getMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
