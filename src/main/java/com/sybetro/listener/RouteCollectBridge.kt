/*
 * Passes route-collection requests onward and reports a route IP together with its cached domain
 * packets.
 */
package com.sybetro.listener

import com.sybetro.model.DomainPacketCache
import com.sybetro.vpn.DSL

interface RouteCollectBridge {

    fun routeCollect(param: DSL.RouteCollectParam)

    fun notifyRouteUpload(routeIp: String, domainPacketCache: DomainPacketCache)

}
