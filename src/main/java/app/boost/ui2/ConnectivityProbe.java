package app.boost.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.log.Logger2;
import continuation.Continuation;
import http.HttpClient;
import http.HttpRequest;
import http.Response;
import result.ResultUtils;
import scope.CoroutineScope;
import suspending.DebugMetadata;
import suspending.SuspendLambda;

@DebugMetadata(c = "com.melviza.booster.utils.NetUtils$probeConnectivity$1", f = "NetUtils.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityProbe extends SuspendLambda implements Function2 {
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
        ResultUtils.throwOnFailure(result);
        // An empty probe URL turns the probe off; the lambda then just returns Unit.
        if (NetUtils.probeUrl.length() > 0) {
            HttpClient.Builder clientBuilder = new HttpClient.Builder();
            HttpClient client = new HttpClient(clientBuilder);
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.url(NetUtils.probeUrl);
            // HEAD fetches only the status and headers, so the probe downloads no body.
            requestBuilder.method("HEAD", null);
            HttpRequest request = requestBuilder.build();
            try {
                // This is a blocking call on whatever thread runs this coroutine.
                Response response = client.newCall(request).execute();
                Logger2.info("NETWORK", "Probe " + NetUtils.probeUrl + " connectivity: " + response.code);
                response.close();
            } catch (Throwable e) {
                Logger2.warn("NETWORK", "Probe " + NetUtils.probeUrl + " connectivity exception: " + e.getMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
