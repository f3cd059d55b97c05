package app.event;

/**
 * Posted on the EventBus to ask the page listening for it to run the action with this code.
 */
public final class ActionEvent {
    public final int code;

    public ActionEvent(int code) {
        this.code = code;
    }
}
