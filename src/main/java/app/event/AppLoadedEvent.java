package app.event;

/**
 * Posted on the EventBus once the list of installed apps has been loaded, so the splash can go on
 * to the main page.
 */
public final class AppLoadedEvent {
}
