package events;

/**
 * Posted on the event bus when the device's connectivity changes.
 */
public final class NetworkStateEvent {
    /** Whether a network is connected or connecting after the change. */
    public boolean available;

    /** The connected network's generation as a network callback saw it; null when none is available. */
    public String networkGeneration;

    public NetworkStateEvent() {
    }

    public NetworkStateEvent(String networkGeneration) {
        this.networkGeneration = networkGeneration;
        this.available = networkGeneration != null;
    }
}
