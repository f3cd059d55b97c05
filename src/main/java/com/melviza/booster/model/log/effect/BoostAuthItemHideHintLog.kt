/*
 * Builds the BOOST_AUTH_ITEM_HIDE_HINT log; its JsonObject payload is filled inline by apply with
 * name taken from boostAuthName.authName().
 */
package com.melviza.booster.model.log.effect

import com.melviza.booster.model.BoostAuthName
import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class BoostAuthItemHideHintLog(boostAuthName: BoostAuthName) :
    OthersLog(
        "BOOST_AUTH_ITEM_HIDE_HINT",
        JsonObject()
            .apply {
                addProperty("name", boostAuthName.authName())
            }
    )
