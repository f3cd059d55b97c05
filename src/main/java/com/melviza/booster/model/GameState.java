/*
 * Carries a game's gid and state code as a small Parcelable value, built from a Game by from and
 * compared and hashed on both fields.
 */
package com.melviza.booster.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public class GameState implements Parcelable {

    public static final Parcelable.Creator<GameState> CREATOR = new Parcelable.Creator<GameState>() {
        public GameState createFromParcel(Parcel source) {
            return new GameState(source);
        }

        public GameState[] newArray(int size) {
            return new GameState[size];
        }
    };

    public String gid;
    public int state;

    public GameState() {

    }

    /**
     * Reads gid and then state, the same order writeToParcel uses.
     */
    public GameState(Parcel in) {
        this.gid = in.readString();
        this.state = in.readInt();
    }

    /**
     * Copies gid and state at call time, so later changes to the Game are not seen by the returned
     * GameState.
     */
    public static GameState from(@NonNull Game game) {
        GameState gameState = new GameState();
        gameState.gid = game.gid;
        gameState.state = game.state;
        return gameState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        GameState gameState = (GameState) o;

        // Objects.equals makes two instances with a null gid equal, which matches Objects.hash in
        // hashCode, since that also accepts a null gid.
        return this.state == gameState.state && Objects.equals(gid, gameState.gid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gid, state);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeInt(state);
    }
}
