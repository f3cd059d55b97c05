package events;

/**
 * Posted on the EventBus when the app receives its first config, so pages built without one
 * refresh.
 */
public final class ConfigChangedEvent {
}
