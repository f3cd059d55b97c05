/*
 * Lists the kinds of route this module distinguishes.
 */
package com.sybetro.model

enum class RouteType {
    PRIORITIZED, SNI, ROUTE_DOMAIN, WILDCARD, READ_ONLY
}
