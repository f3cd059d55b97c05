/*
 * Records one connection's addresses, ports, IP version and protocol, along with the owning uid,
 * its GameId and the package name that UidCache.getNameForUid resolves at construction. equals
 * takes its identity from isSameConnection, whose rules depend on protocol. destIp, uid, gid and
 * packageName can be changed and never affect matching.
 */
package com.sybetro.model;



import android.system.OsConstants;

import com.sybetro.utils.UidCache;

import java.util.Objects;

public class UidCacheEntry {

    private final String sourceIp;
    private final int sourcePort;
    private final String originDestIp;
    private final int destPort;
    private final int protocol;
    public String destIp;
    public int version;
    public int uid;
    public GameId gid;
    public String packageName;

    public UidCacheEntry(String sourceIp, int sourcePort, String originDestIp, String destIp, int destPort,
                         int version, int protocol, int uid, GameId gid) {
        this.sourceIp = sourceIp;
        this.sourcePort = sourcePort;
        this.destIp = destIp;
        this.originDestIp = originDestIp;
        this.destPort = destPort;
        this.version = version;
        this.protocol = protocol;
        this.uid = uid;
        this.gid = gid;
        this.packageName = UidCache.getNameForUid(uid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UidCacheEntry)) {
            return false;
        }
        UidCacheEntry entry2 = (UidCacheEntry) o;
        // The other entry's protocol selects which rule set isSameConnection applies.
        return this.isSameConnection(entry2.sourceIp, entry2.sourcePort, entry2.originDestIp,
                entry2.destPort, entry2.version, entry2.protocol);
    }

    @Override
    public int hashCode() {
        // Uses only sourcePort and version, which every branch of isSameConnection compares, so
        // entries that match hash alike.
        return Objects.hash(sourcePort, version);
    }

    /**
     * UDP matches on source port, version and protocol alone, so two UDP entries from port 5000 on
     * version 4 are equal whatever their addresses. ICMP also requires matching source and
     * original destination IPs. Any other protocol further needs a matching destination port. In
     * that case this entry's own protocol must be TCP or IP, rather than equal to pro.
     */
    public boolean isSameConnection(String sip, int sPort, String dip, int dPort, int ver, int pro) {
        if (pro == OsConstants.IPPROTO_UDP) {
            return sourcePort == sPort
                    && version == ver
                    && protocol == pro;
        } else if (pro == OsConstants.IPPROTO_ICMP) {
            return version == ver
                    && protocol == pro
                    && sourcePort == sPort
                    && Objects.equals(originDestIp, dip)
                    && Objects.equals(sourceIp, sip);
        } else {
            return destPort == dPort
                    && sourcePort == sPort
                    && version == ver
                    && (protocol == OsConstants.IPPROTO_TCP || protocol == OsConstants.IPPROTO_IP)
                    && Objects.equals(originDestIp, dip)
                    && Objects.equals(sourceIp, sip);
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("UidCacheEntry{sourceIp='")
                .append(sourceIp)
                .append(", sourcePort=").append(sourcePort)
                .append(", originDestIp='").append(originDestIp)
                .append(", destIp='").append(destIp)
                .append(", destPort=").append(destPort)
                .append(", version=").append(version)
                .append(", protocol=").append(protocol)
                .append(", uid=").append(uid)
                .append(", gid='").append(gid)
                .append(", packageName='").append(packageName).append('}')
                .toString();
    }
}
