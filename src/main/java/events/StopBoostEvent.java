package events;

/**
 * Posted on the EventBus when the boost of a game is stopped; gid names that game.
 */
public final class StopBoostEvent {
    public final String gid;

    public StopBoostEvent(String gid) {
        this.gid = gid;
    }
}
