/*
 * Declares the address, port, best-delay and per-network IPv6 queries an echo result offers.
 */
package com.sybetro.task

import app.network.NetworkType as NetworkKey

interface IAccEchoResult {
    fun ip(): String
    fun ip6(): String?
    fun port(): Int
    fun bestDelay(): Int
    fun ip6Available(network: Int): Boolean
    fun ip6BetterNetworks(): Map<NetworkKey, Boolean>
    fun ip6Better(network: Int): Boolean
}
