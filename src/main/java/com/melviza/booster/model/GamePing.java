/*
 * Describes one ping target by ip, port and protocol, as filled by Gson, with a validity test and
 * a combined string key.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import validation.Validatable;

public class GamePing implements Validatable {
    @SerializedName("ip")
    @Expose
    public String ip = "";

    @SerializedName("port")
    @Expose
    public int port = 0;

    @SerializedName("protocol")
    @GamePingProtocol
    @Expose
    public String protocol = GamePingProtocol.UDP;

    /**
     * A ping target is valid only with a non-empty ip, a positive port, and a protocol exactly
     * equal to one of the GamePingProtocol strings; letter case must match.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(ip) && port > 0 && (GamePingProtocol.UDP.equals(protocol) || GamePingProtocol.TCP.equals(protocol));
    }

    /**
     * Joins the three fields with colons; for example, port 53 over udp gives a key ending in
     * ":53:udp".
     */
    public String key() {
        return ip + ":" + port + ":" + protocol;
    }
}
