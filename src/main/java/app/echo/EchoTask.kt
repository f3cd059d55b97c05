/*
 * Holds one list of probe destinations, the index of the one in use, and limits the receiver
 * reads: attempts bounds its polling loop and timeoutMs filters round-trip times. Equality and
 * hash use only destList, so tasks with the same destinations are the same key in the prober's
 * task map. Changing destList while a task is such a key would break lookups of it.
 */
package app.echo

import app.dns.DomainRegistry
import com.melviza.booster.model.EchoDest
import java.net.InetAddress

class EchoTask(val destList: ArrayList<EchoDest>) {

    var destIndex = 0
    var attempts = 1
    var timeoutMs = 2000L

    fun getCurrentDest(): EchoDest {
        return destList[destIndex]
    }

    fun resolveAddress(protectDomainLookup: Boolean): InetAddress {
        val resolved: InetAddress

        if (getCurrentDest().isDomainEcho()) {
            if (protectDomainLookup) {
                // With protection on, the host is in DomainRegistry.domains only for the lookup.
                // It is removed in finally even if resolution throws.
                DomainRegistry.domains.add(getCurrentDest().host!!)
            }
            resolved = try {
                InetAddress.getByName(getCurrentDest().host)
            } finally {
                if (protectDomainLookup) {
                    DomainRegistry.domains.remove(getCurrentDest().host!!)
                }
            }
            // The resolved address is stored back on the destination for domain echoes only.
            getCurrentDest().domain2Ip = resolved.hostAddress
        } else {
            resolved = InetAddress.getByName(getCurrentDest().host)
        }

        return resolved
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false
        val that = other as EchoTask
        return destList == that.destList
    }

    override fun hashCode(): Int {
        return destList.hashCode()
    }

    override fun toString(): String {
        return destList.joinToString()
    }
}
