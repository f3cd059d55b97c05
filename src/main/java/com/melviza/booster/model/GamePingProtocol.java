/*
 * Holds the two protocol strings that GamePing.isValid accepts.
 */
package com.melviza.booster.model;

public @interface GamePingProtocol {
    String UDP = "udp";
    String TCP = "tcp";
}
