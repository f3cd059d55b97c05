/*
 * Logs a tap on the My tab with an empty value object.
 */
package com.melviza.booster.model.log;

public class ClickMyTabLog extends BaseLog {

    public ClickMyTabLog() {
        super("CLICK_MY_TAB");
    }
}
