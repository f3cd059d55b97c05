/*
 * Lists three priority values in declared order, with no data attached.
 */
package com.sybetro.model

enum class QoSIPPriority {
    TPROXY,

    SPROXY_OPERATOR,

    SPROXY
}
