/*
 * Logs a tag being shown, reusing the click log's parameters so both events carry the same gid,
 * index and id.
 */
package com.melviza.booster.model.log;

import com.melviza.booster.model.Game;

// 显示游戏标签
public class BoostItemExtraTagShowLog extends  OthersLog {

    public BoostItemExtraTagShowLog(Game item, int position) {
        super("BOOST_ITEM_EXTRA_TAG_SHOW", BoostItemExtraTagClickLog.makeParam(item, position));
    }

}
