package app.event;

import com.melviza.booster.model.Game;

/**
 * Posted on the event bus when a boost fails because the account may not boost the game (a
 * subscription is required or the account was revoked).
 */
public final class BoostStatusEvent {
    public final Game game;

    public BoostStatusEvent(Game game) {
        this.game = game;
    }
}
