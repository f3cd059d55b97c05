package app.callback;

/**
 * Receives one result of an asynchronous step: an A/B test value, a request outcome, a countdown's
 * end. Callers that need no particular type take it as Object.
 */
public interface ABTestResultCallback<T> {
    void onResult(T result);
}
