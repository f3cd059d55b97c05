package app.vpn.route

import com.sybetro.model.QoSIPPriority

/**
 * Orders QoS addresses by priority: TPROXY, then SPROXY_OPERATOR, then SPROXY.
 */
class QoSIPComparator : Comparator<Map.Entry<QoSIPPriority, String>> {
    override fun compare(o1: Map.Entry<QoSIPPriority, String>, o2: Map.Entry<QoSIPPriority, String>): Int =
        o1.key.ordinal.compareTo(o2.key.ordinal)
}
