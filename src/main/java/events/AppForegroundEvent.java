package events;

/**
 * Posted on the EventBus when the app comes back to the foreground.
 */
public final class AppForegroundEvent {
}
