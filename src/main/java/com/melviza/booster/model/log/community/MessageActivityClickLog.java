/*
 * Log event for a message activity click; only a fixed event name is passed upward, with no
 * payload.
 */
package com.melviza.booster.model.log.community;

import com.melviza.booster.model.log.OthersLog;

public class MessageActivityClickLog extends OthersLog {
    public MessageActivityClickLog() {
        super("MESSAGE_ACTIVITY_CLICK");
    }
}
