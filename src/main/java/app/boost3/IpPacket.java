/*
 * Holds one proxied connection's proxy, destination and source endpoints, its IP version and
 * protocol, and its byte and packet counters in each direction. The constructor copies the scalar
 * values and folds the parallel destIps/destPorts lists into a set of "ip:port" strings. toString
 * renders every field, including that set.
 */
package app.boost3;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class IpPacket {
    public final String sproxyIp;
    public final int sproxyPort;

    public final int packetId;
    /**
     * destIp and the four traffic counters are not final, unlike the other endpoint fields, so
     * they can be changed after construction.
     */
    public String destIp;
    public final int destPort;
    public final String sourceIp;
    public final int sourcePort;
    public final int version;
    public final int protocol;
    public int txSize;
    public int rxSize;
    public int txPackets;
    public int rxPackets;
    public final HashSet<String> destList = new HashSet<>();

    /**
     * Argument order differs from field order: rxSize comes before txSize, and rxPackets before
     * txPackets.
     */
    public IpPacket(int packetId, String sproxyIp, int sproxyPort, String destIp, int destPort, String sourceIp, int sourcePort, List<String> destIps, List<Integer> destPorts, int version, int protocol, int rxSize, int txSize, int rxPackets, int txPackets) {
        this.packetId = packetId;
        this.sproxyIp = sproxyIp;
        this.sproxyPort = sproxyPort;
        this.destIp = destIp;
        this.destPort = destPort;
        this.sourceIp = sourceIp;
        this.sourcePort = sourcePort;
        this.version = version;
        this.protocol = protocol;
        this.txSize = txSize;
        this.rxSize = rxSize;
        this.txPackets = txPackets;
        this.rxPackets = rxPackets;
        // destPorts is read at the same index as destIps, so when destIps is non-null, destPorts
        // must be non-null and at least as long. Duplicate pairs collapse in the set: hosts [a, a]
        // with ports [80, 443] give {a:80, a:443}, but [a, a] with [80, 80] give just {a:80}.
        if (destIps != null) {
            for (int i = 0; i < destIps.size(); i++) {
                destList.add(destIps.get(i) + ":" + destPorts.get(i));
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // HashSet iteration order is unspecified, so the destList entries may print in any order.
        return "IPPacket" +
                "{" +
                "sproxyIP='" + sproxyIp +
                "', sproxyPort=" + sproxyPort +
                ", destIp='" + destIp +
                "', destPort=" + destPort +
                ", sourceIp='" + sourceIp +
                "', sourcePort=" + sourcePort +
                ", version=" + version +
                ", protocol=" + protocol +
                ", txSize=" + txSize + ", rxSize=" + rxSize +
                ", txPackets=" + txPackets + ", rxPackets=" + rxPackets +
                ", destList=" + Arrays.toString(destList.toArray()) +
                '}';
    }
}
