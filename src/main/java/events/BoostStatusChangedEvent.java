package events;

/**
 * Posted on the EventBus when a game starts or stops boosting, so lists showing boost states
 * refresh.
 */
public final class BoostStatusChangedEvent {
}
