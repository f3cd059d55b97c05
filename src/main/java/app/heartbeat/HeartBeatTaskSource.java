/*
 * Starts heartbeat work and returns the resulting Task; HeartBeatManager implements it.
 */
package app.heartbeat;

import tasks.Task;

public abstract interface HeartBeatTaskSource {
    Task startHeartBeat();
}
