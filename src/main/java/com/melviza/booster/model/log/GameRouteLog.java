/*
 * Logs the routes chosen for a game. The value holds the gid and the Route array, turned into a
 * JSON tree by DebugDump's Gson instance. Route is a plain data holder whose annotated fields map
 * to snake_case keys, and its toString gives the same JSON for debugging.
 */
package com.melviza.booster.model.log;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import json.JsonFactory;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import common.DebugDump;

import java.util.ArrayList;

public class GameRouteLog extends BaseLog {

    public GameRouteLog(String gid, Route[] routes) {
        super("GAME_ROUTE", makeValue(gid, routes));
    }

    private static JsonElement makeValue(String gid, Route[] routes) {
        JsonObject object = JsonFactory.create("gid", gid);
        // a null array becomes JsonNull
        object.add("routes", new DebugDump().gson.toJsonTree(routes));
        return object;
    }

    /**
     * Each list field starts empty and each flag starts false, so a route whose fields were never
     * set serialises with [] and false instead of null.
     */
    public static class Route {

        @Expose
        @SerializedName("type")
        public String type;

        @Expose
        @SerializedName("gid")
        public String gid;

        @Expose
        @SerializedName("acc")
        public String acc;

        @Expose
        @SerializedName("address")
        public String address;

        @Expose
        @SerializedName("domains")
        public ArrayList<String> domains = new ArrayList<>();

        @Expose
        @SerializedName("domain_sni_proxy")
        public boolean domainSniProxy = false;

        @Expose
        @SerializedName("domain_black_list")
        public boolean domainBlackList = false;

        @Expose
        @SerializedName("count")
        public int count;

        @Expose
        @SerializedName("route_domain")
        public boolean routeDomain = false;

        @Expose
        @SerializedName("dest_address_list")
        public ArrayList<String> destAddressList = new ArrayList<>();

        @Expose
        @SerializedName("download_size")
        public long downloadSize;

        @Expose
        @SerializedName("upload_size")
        public long uploadSize;

        /**
         * Set on its own; nothing here derives it from downloadSize and uploadSize.
         */
        @Expose
        @SerializedName("total_size")
        public long totalSize;

        @NonNull
        @Override
        public String toString() {
            return new DebugDump().toJson(this);
        }
    }

}
