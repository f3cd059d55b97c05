/*
 * Receives the login reply parsed by Gson: result and error code, session id, encryption key and
 * method, the two channel flags and MTU. Fields absent from the JSON keep Java defaults, zero or
 * null.
 */
package com.sybetro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final class LoginResponse {

    @Expose
    @SerializedName("result")
    int result;

    @Expose
    @SerializedName("error_code")
    int errorCode;

    @Expose
    @SerializedName("session_id")
    long sessionId;

    @Expose
    @SerializedName("encrypt_key")
    char encryptKey;

    @Expose
    @SerializedName("encrypt_method")
    String encryptMethod;

    @Expose
    @SerializedName("dual_channel_on")
    int dualChannel;

    @Expose
    @SerializedName("tcpip_over_udp")
    int tcpipOverUdp;

    @Expose
    @SerializedName("mtu")
    int mtu;

    public LoginResponse() {}
}
