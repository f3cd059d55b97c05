package app.event;

/**
 * Posted on the event bus once the list of installed apps has been read.
 */
public final class AppLoadedEvent {
}
