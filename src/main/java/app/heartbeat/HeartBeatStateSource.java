/*
 * Supplies a heartbeat state as an int code; HeartBeatManager implements it.
 */
package app.heartbeat;

import androidx.annotation.NonNull;

public abstract interface HeartBeatStateSource {
    @NonNull
    int getState();
}
