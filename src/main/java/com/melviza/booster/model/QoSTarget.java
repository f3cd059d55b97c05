/*
 * Holds one QoS server's address and its latency statistics as parsed from JSON, and turns those
 * statistics into a log object.
 */
package com.melviza.booster.model;

import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QoSTarget {
    @Expose
    @SerializedName("ping")
    public int ping;
    @Expose
    @SerializedName("loss")
    public int loss;
    @Expose
    @SerializedName("deviation")
    public int deviation;
    @Expose
    @SerializedName("max_ping")
    public int maxPing;
    @Expose
    @SerializedName("avg_ping")
    public int avgPing;
    @Expose
    @SerializedName("ip")
    public String ip;
    @Expose
    @SerializedName("port")
    public int port;

    /**
     * Writes the five metrics plus port, but not ip. Callers that need the address add it
     * themselves, as ApplyQoSLog does with acc_ip.
     */
    public JsonObject toLogObject() {
        JsonObject result = new JsonObject();
        result.addProperty("ping", ping);
        result.addProperty("loss", loss);
        result.addProperty("deviation", deviation);
        result.addProperty("max_ping", maxPing);
        result.addProperty("avg_ping", avgPing);
        result.addProperty("port", port);
        return result;
    }
}
