/*
 * Builds the BOOST_AUTH_ITEM_SHOW_AUTH_SUCCESS log, passing OthersLog a JsonObject whose only
 * property is name, read from boostAuthName.authName().
 */
package com.melviza.booster.model.log.effect

import com.melviza.booster.model.BoostAuthName
import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class BoostAuthItemShowAuthSuccess(boostAuthName: BoostAuthName) :
    OthersLog(
        "BOOST_AUTH_ITEM_SHOW_AUTH_SUCCESS",
        JsonObject()
            .apply {
                addProperty("name", boostAuthName.authName())
            }
    )
