/*
 * Builds the BOOST_AUTH_ITEM_SHOW_HINT log for OthersLog with a single-property JsonObject, name,
 * read from boostAuthName.authName().
 */
package com.melviza.booster.model.log.effect

import com.melviza.booster.model.BoostAuthName
import com.melviza.booster.model.log.OthersLog
import com.google.gson.JsonObject

class BoostAuthItemShowHintLog(boostAuthName: BoostAuthName) :
    OthersLog(
        "BOOST_AUTH_ITEM_SHOW_HINT",
        JsonObject()
            .apply {
                addProperty("name", boostAuthName.authName())
            }
    )
