package events;

/**
 * Posted on the EventBus once a stopped boost has been cleaned up.
 */
public final class BoostFinishedEvent {
}
