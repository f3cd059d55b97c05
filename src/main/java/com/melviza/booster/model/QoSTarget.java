package com.melviza.booster.model;

import com.google.gson.JsonObject;

import j6.a_2;
import j6.c_2;

public class QoSTarget {
    @a_2
    @c_2("ping")
    public int ping;
    @a_2
    @c_2("loss")
    public int loss;
    @a_2
    @c_2("deviation")
    public int deviation;
    @a_2
    @c_2("max_ping")
    public int maxPing;
    @a_2
    @c_2("avg_ping")
    public int avgPing;
    @a_2
    @c_2("ip")
    public String ip;
    @a_2
    @c_2("port")
    public int port;

    /**
     * The log object leaves out ip. ApplyQoSLog records the address separately as acc_ip, so only
     * the measurements and port appear here.
     */
    public JsonObject toLogObject() {
        JsonObject result = new JsonObject();
        result.addProperty("ping", ping);
        result.addProperty("loss", loss);
        result.addProperty("deviation", deviation);
        result.addProperty("max_ping", maxPing);
        result.addProperty("min_ping", avgPing);
        result.addProperty("port", port);
        return result;
    }
}
