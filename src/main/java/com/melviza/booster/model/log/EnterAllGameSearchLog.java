/*
 * Logs entering game search under the ENTER_GAME_SEARCH key, with an empty value.
 */
package com.melviza.booster.model.log;

public class EnterAllGameSearchLog extends BaseLog {

    public EnterAllGameSearchLog() {
        super("ENTER_GAME_SEARCH");
    }
}
