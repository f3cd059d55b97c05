package com.melviza.booster.model;

import androidx.annotation.NonNull;

import common.DebugDump;

import j6.a_2;
import j6.c_2;

import java.util.ArrayList;

import qos.QoSSource;

/**
 * Request body for applying QoS. Both gids and server can be sent empty or null, since only gids
 * is pre-filled.
 */
public class ApplyQoS {
    @a_2
    @c_2("log_id")
    public String logId;
    @a_2
    @c_2("private_ip")
    public String privateIP;
    @a_2
    @c_2("gids")
    public ArrayList<String> gids = new ArrayList<>();
    @a_2
    @c_2("wifi_enable")
    public boolean wifiEnabled;
    @a_2
    @c_2("cellular_enable")
    public boolean cellularEnabled;
    @a_2
    @c_2("dual_switch_on")
    public boolean dualChannelEnabled;
    @a_2
    @c_2("phone")
    public String phone;
    @a_2
    @c_2("first_enable")
    public boolean firstEnable;
    @a_2
    @c_2("server")
    public ArrayList<QoSTarget> server;

    /**
     * These two fields carry no annotations, unlike the fields above, so they are held alongside
     * the request and not under a key of their own.
     */
    public String tproxyIP;
    public QoSSource source;

    @NonNull
    @Override
    public String toString() {
        return new DebugDump().dump(this);
    }
}
