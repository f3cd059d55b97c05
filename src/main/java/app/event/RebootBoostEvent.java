package app.event;

/**
 * Posted (sticky) on the EventBus when the main process was restarted while a game was boosting,
 * so a page created afterwards can restore the boost state; code tells the reason (0: reboot).
 */
public final class RebootBoostEvent {
    public final int code;

    public RebootBoostEvent(int code) {
        this.code = code;
    }
}
