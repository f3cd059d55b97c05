/*
 * Records boost-detail screen events through saveOthersLog; the tech wiki event carries only its
 * name, with no key/value pairs.
 */
@file:JvmName("BoostDetailLogKt")

package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.saveOthersLog

fun logBoostEffectDisplay(
    level: String
) {
    saveOthersLog(
        "BOOST_EFFECT_DISPLAY",
        "level" to level
    )
}

fun logBoostDetailOpenGame(
    gid: String
) {
    saveOthersLog(
        "BOOST_DETAIL_OPEN_GAME",
        "gid" to gid
    )
}

fun logBoostTechWikiOpen() {
    saveOthersLog(
        "BOOST_TECH_WIKI_OPEN",
    )
}
