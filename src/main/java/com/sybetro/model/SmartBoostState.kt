/*
 * Lists the three modes the smart boost feature can be in.
 */
package com.sybetro.model

enum class SmartBoostState {
    AUTO, OPEN, CLOSE
}
