/*
 * Holds a game id string and an integer category, both set by the constructor.
 */
package com.melviza.booster.model;

public class AllTabGame {
    public AllTabGame(String gid, int category) {
        this.gid = gid;
        this.category = category;
    }

    public String gid;
    public int category;

}
