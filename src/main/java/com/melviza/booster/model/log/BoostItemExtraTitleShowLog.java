/*
 * Logs an extra title being shown, reusing the click log's parameters so both events have the same
 * shape.
 */
package com.melviza.booster.model.log;

import com.melviza.booster.model.Game;

// 游戏的说明或提示显示时调用
public class BoostItemExtraTitleShowLog extends OthersLog {

    public BoostItemExtraTitleShowLog(Game item) {
        super("BOOST_ITEM_EXTRA_TITLE_SHOW", BoostItemExtraTitleClickLog.makeParam(item));
    }

}
