/*
 * Builds the BOOST_AUTH_ITEM_BUTTON_CLICK log for OthersLog, with a JsonObject holding one
 * property, name, set from boostAuthName.authName().
 */
package com.melviza.booster.model.log.effect

import com.melviza.booster.model.BoostAuthName
import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class BoostAuthItemButtonClickLog(boostAuthName: BoostAuthName) :
    OthersLog(
        "BOOST_AUTH_ITEM_BUTTON_CLICK",
        JsonObject()
            .apply {
                addProperty("name", boostAuthName.authName())
            }
    )
