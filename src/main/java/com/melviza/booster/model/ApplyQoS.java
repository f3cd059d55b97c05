/*
 * Carries a QoS apply request, where Gson writes each exposed field under its snake_case key and
 * the two unexposed fields stay in memory only. toString is produced by DebugDump rather than
 * written out field by field.
 */
package com.melviza.booster.model;

import androidx.annotation.NonNull;

import common.DebugDump;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import qos.QoSSource;

public class ApplyQoS {
    @Expose
    @SerializedName("log_id")
    public String logId;
    @Expose
    @SerializedName("private_ip")
    public String privateIP;
    @Expose
    @SerializedName("gids")
    public ArrayList<String> gids = new ArrayList<>();
    @Expose
    @SerializedName("wifi_enable")
    public boolean wifiEnabled;
    @Expose
    @SerializedName("cellular_enable")
    public boolean cellularEnabled;
    @Expose
    @SerializedName("dual_switch_on")
    public boolean dualChannelEnabled;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("first_enable")
    public boolean firstEnable;
    @Expose
    @SerializedName("server")
    public ArrayList<QoSTarget> server;

    public String tproxyIP;
    public QoSSource source;

    @NonNull
    @Override
    public String toString() {
        return new DebugDump().dump(this);
    }
}
