/*
 * AccRouteTables splits a set of routes into four native route tables, one for each combination of
 * isVpn and webViewBoost, all built once during construction. insert and lookup choose a table
 * from a route's two flags. shouldRoute and shouldNotRoute match a destination IP against the two
 * VPN tables or the two non-VPN tables, ignoring the WebView flag. release closes all four tables,
 * and nothing in the class reopens them.
 */
package com.sybetro.model

import com.ps.routetable.DSL.RouteInfo
import com.ps.routetable.DSL.RouteInfoList
import com.ps.routetable.NativeRouteTable
import util.CollectionUtils

class AccRouteTables(
    val routes: Set<Route>
) {
    private val vpnAndWebViewRouteTable: NativeRouteTable
    private val vpnAndNotWebViewRouteTable: NativeRouteTable
    private val notVpnAndWebViewRouteTable: NativeRouteTable
    private val notVpnAndNotWebViewRouteTable: NativeRouteTable

    companion object {
        /**
         * Copies each route's ip and mask into a RouteInfo entry. An empty list gives an empty
         * RouteInfoList, so every table is still created.
         */
        private fun toRouteInfoList(routes: List<Route>): RouteInfoList {
            val b = RouteInfoList.newBuilder()

            for (route in routes) {
                b.addRouteInfoList(
                    RouteInfo.newBuilder()
                        .setIp(route.ip)
                        .setMask(route.mask)
                        .build()
                )
            }

            return b.build()
        }
    }

    /**
     * The four filters cover every combination of the two flags, so each route lands in exactly
     * one table; building them takes four passes over routes.
     */
    init {
        /**
         * VPN + WebView
         */
        val vpnWebViews = routes.filter { it.isVpn && it.webViewBoost }
        vpnAndWebViewRouteTable = NativeRouteTable(toRouteInfoList(vpnWebViews))

        val vpnNotWebViews = routes.filter { it.isVpn && !it.webViewBoost }
        vpnAndNotWebViewRouteTable = NativeRouteTable(toRouteInfoList(vpnNotWebViews))

        val notVpnWebViews = routes.filter { !it.isVpn && it.webViewBoost }
        notVpnAndWebViewRouteTable = NativeRouteTable(toRouteInfoList(notVpnWebViews))

        val notVpnNotWebViews = routes.filter { !it.isVpn && !it.webViewBoost }
        notVpnAndNotWebViewRouteTable = NativeRouteTable(toRouteInfoList(notVpnNotWebViews))
    }

    /**
     * Uses the same table selection as lookup, and the two must stay in step or inserted routes
     * become unfindable.
     */
    fun insert(route: Route) {
        val table = if (route.isVpn) {
            if (route.webViewBoost) vpnAndWebViewRouteTable else vpnAndNotWebViewRouteTable
        } else {
            if (route.webViewBoost) notVpnAndWebViewRouteTable else notVpnAndNotWebViewRouteTable
        }

        table.addRoute(route.toRouteInfo())
    }

    /**
     * Checks ip and mask in the table matching this route's flags only, so a route stored under
     * different flags reports false.
     */
    fun lookup(route: Route): Boolean {
        val table = if (route.isVpn) {
            if (route.webViewBoost) vpnAndWebViewRouteTable else vpnAndNotWebViewRouteTable
        } else {
            if (route.webViewBoost) notVpnAndWebViewRouteTable else notVpnAndNotWebViewRouteTable
        }

        return table.lookupRoute(route.ip, route.mask)
    }

    fun release() {
        for (rt in CollectionUtils.asList(
            vpnAndWebViewRouteTable,
            vpnAndNotWebViewRouteTable,
            notVpnAndWebViewRouteTable,
            notVpnAndNotWebViewRouteTable
        )) {
            rt.close()
        }
    }

    /**
     * Returns true on the first non-VPN table, WebView or not, that contains destIP. The exception
     * is declared as a checked exception for callers.
     */
    @Throws(IllegalAccessException::class)
    fun shouldNotRoute(destIP: String): Boolean {
        for (rt in CollectionUtils.asList(
            notVpnAndWebViewRouteTable,
            notVpnAndNotWebViewRouteTable
        )) {
            if (rt.lookupIp(destIP)) {
                return true
            }
        }

        return false
    }

    /**
     * Mirrors shouldNotRoute over the VPN tables. One IP can match tables on both sides, so both
     * methods may return true, and callers decide which one wins.
     */
    @Throws(IllegalAccessException::class)
    fun shouldRoute(destIP: String): Boolean {
        for (rt in CollectionUtils.asList(
            vpnAndWebViewRouteTable,
            vpnAndNotWebViewRouteTable
        )) {
            if (rt.lookupIp(destIP)) {
                return true
            }
        }

        return false
    }

}
