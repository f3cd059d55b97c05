package events;

/**
 * Posted on the EventBus when the user stops a boost while the main page is open, with the last
 * ping and loss rate of the game and how long the boost ran (ms), so the main page can follow up.
 */
public final class BoostStoppedEvent {
    public final int ping;
    public final String gid;
    public final int lossRate;
    public final long duration;

    public BoostStoppedEvent(int ping, String gid, int lossRate, long duration) {
        this.ping = ping;
        this.gid = gid;
        this.lossRate = lossRate;
        this.duration = duration;
    }
}
