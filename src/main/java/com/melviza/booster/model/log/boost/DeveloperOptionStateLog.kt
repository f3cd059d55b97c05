/*
 * Reports developer-option and USB state for a game, each boolean sent as 1 or 0.
 */
package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.OthersLogKt

class DeveloperOptionStateLog(gid: String, devOptionOn: Boolean, usbConnected: Boolean) :
    OthersLogKt(
        "DEVELOPER_OPTION_STATE",
        "gid" to gid,
        "state" to (if (devOptionOn) 1 else 0),
        "usb" to (if (usbConnected) 1 else 0),
    )
