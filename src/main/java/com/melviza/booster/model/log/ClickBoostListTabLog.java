/*
 * Logs a tap on the boost list tab with an empty value object.
 */
package com.melviza.booster.model.log;

public class ClickBoostListTabLog extends BaseLog {

    public ClickBoostListTabLog() {
        super("CLICK_BOOST_LIST_TAB");
    }
}
