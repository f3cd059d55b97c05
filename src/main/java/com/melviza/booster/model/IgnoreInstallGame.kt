/*
 * Holds only a game id string, with no other state or behavior.
 */
package com.melviza.booster.model

class IgnoreInstallGame(
        val gid: String)
