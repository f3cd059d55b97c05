package events;

/**
 * Posted on the event bus when the device's connectivity changes.
 */
public final class NetworkStateEvent {
    /** Whether a network is connected or connecting after the change. */
    public boolean available;
}
