/*
 * Logs a tap on the all-games tab with an empty value object.
 */
package com.melviza.booster.model.log;

public class ClickAllGameTabLog extends BaseLog {

    public ClickAllGameTabLog() {
        super("CLICK_ALL_GAME_TAB");
    }
}
