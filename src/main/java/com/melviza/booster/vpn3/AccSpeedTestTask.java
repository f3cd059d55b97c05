/*
 * Describes one speed-test job: a game id, mode flags, a score range gap, the candidate acc list,
 * optional region echo pings, tproxy ping lists per key, an optional game ping and optional nested
 * multipath acc lists. The job can leave the process in two ways. writeToParcel pairs with
 * AccSpeedTestTaskCreator, which reads fields in the same fixed order, while
 * toParcelFileDescriptor dumps the object as JSON and hands the bytes to ParcelFileDescriptor.
 * Every field is final except enableMultiPathAcc, which disableMultiPathAcc can turn off after
 * construction. gameRegionEcho, gamePing and multiPathAcc may be null, but accList and tProxyPings
 * are dereferenced without checks.
 */
package com.melviza.booster.vpn3;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.sybetro.model.Acc;
import com.sybetro.model.Ping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.GsonHelper;
import runtime.Checks;
import serialization.Exposed;
import serialization.JsonName;
import support.ErrorReporter;
import support.ReflectionHelper;
import text.TextCharsets;

public final class AccSpeedTestTask implements Parcelable {

    @Exposed
    @JsonName("gid")
    private final String gid;

    @Exposed
    @JsonName("oversea")
    private final boolean oversea;

    @Exposed
    @JsonName("score_range_gap")
    private final int scoreRangeGap;

    @Exposed
    @JsonName("smart_boost")
    private final boolean smartBoost;

    /**
     * This is the only mutable field, and it feeds into equals and hashCode.
     */
    @Exposed
    @JsonName("enable_multi_path_acc")
    private boolean enableMultiPathAcc;

    @Exposed
    @JsonName("acc_list")
    private final List<Acc> accList;

    @Exposed
    @JsonName("game_region_echo")
    private final Map<String, Ping> gameRegionEcho;

    @Exposed
    @JsonName("tproxy_pings")
    private final Map<String, List<String>> tProxyPings;

    @Exposed
    @JsonName("game_ping")
    private final Ping gamePing;

    @Exposed
    @JsonName("multi_path_acc")
    private final ArrayList<ArrayList<Acc>> multiPathAcc;

    public static final Creator<AccSpeedTestTask> CREATOR = new AccSpeedTestTaskCreator();

    public AccSpeedTestTask(String gid, boolean oversea, int scoreRangeGap, boolean smartBoost, boolean enableMultiPathAcc, List<Acc> accList, Map<String, Ping> gameRegionEcho, Map<String, ? extends List<String>> tProxyPings, Ping gamePing, ArrayList<ArrayList<Acc>> multiPathAcc) {
        // Only gid is null-checked here. accList and tProxyPings are later dereferenced by
        // hashCode and writeToParcel, so callers must pass them non-null.
        Checks.checkParameterNotNull(gid, "gid");
        this.gid = gid;
        this.oversea = oversea;
        this.scoreRangeGap = scoreRangeGap;
        this.smartBoost = smartBoost;
        this.enableMultiPathAcc = enableMultiPathAcc;
        this.accList = accList;
        this.gameRegionEcho = gameRegionEcho;
        // The cast only drops the wildcard from the type; the caller's map itself is stored.
        this.tProxyPings = (Map<String, List<String>>) (Map) tProxyPings;
        this.gamePing = gamePing;
        this.multiPathAcc = multiPathAcc;
    }

    public String toString() {
        return "AccSpeedTestTask(gid=" + this.gid + ", oversea=" + this.oversea + ", scoreRangeGap=" + this.scoreRangeGap + ", smartBoost=" + this.smartBoost + ", enableMultiPathAcc=" + this.enableMultiPathAcc + ", acc=" + this.accList + ", gameRegionEcho=" + this.gameRegionEcho + ", tProxyPings=" + this.tProxyPings + ", ping=" + this.gamePing + ", multiPathAcc=" + this.multiPathAcc + ')';
    }

    // Serializes this task to JSON and wraps the bytes in a ParcelFileDescriptor through reflection
    public final ParcelFileDescriptor toParcelFileDescriptor() {
        ParcelFileDescriptor descriptor;
        try {
            // GsonHelper.dump produces the JSON text, which is encoded with
            // TextCharsets.DEFAULT_CHARSET. The bytes and the "acc_list" string are then passed to
            // the static fromData method through ReflectionHelper, and the returned result is cast
            // to ParcelFileDescriptor.
            descriptor = ((ParcelFileDescriptor) new ReflectionHelper(ParcelFileDescriptor.class, ParcelFileDescriptor.class).invokeMethod("fromData", new Object[]{new GsonHelper().dump(this).getBytes(TextCharsets.DEFAULT_CHARSET), "acc_list"}).result);
        } catch (Throwable e) {
            // Any Throwable, whether from serialization, encoding or the reflective call, is
            // printed and reported, and null is returned, so callers must handle a null
            // descriptor.
            e.printStackTrace();
            ErrorReporter.report(e);
            descriptor = null;
        }

        return descriptor;
    }

    public final List<Acc> getAccList() {
        return this.accList;
    }

    public int describeContents() {
        return 0;
    }

    public final boolean getEnableMultiPathAcc() {
        return this.enableMultiPathAcc;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch settles the result as
     * false.
     */
    public boolean equals(Object o) {
        boolean isEqual = true;
        if (this != o) {
            if (!(o instanceof AccSpeedTestTask)) {
                isEqual = false;
            } else {
                AccSpeedTestTask other = (AccSpeedTestTask) o;

                if (!Checks.areEqual(this.gid, other.gid)) {
                    isEqual = false;
                } else if (this.oversea != other.oversea) {
                    isEqual = false;
                } else if (this.scoreRangeGap != other.scoreRangeGap) {
                    isEqual = false;
                } else if (this.smartBoost != other.smartBoost) {
                    isEqual = false;
                } else if (this.enableMultiPathAcc != other.enableMultiPathAcc) {
                    isEqual = false;
                } else if (!Checks.areEqual(this.accList, other.accList)) {
                    isEqual = false;
                } else if (!Checks.areEqual(this.gameRegionEcho, other.gameRegionEcho)) {
                    isEqual = false;
                } else if (!Checks.areEqual(this.tProxyPings, other.tProxyPings)) {
                    isEqual = false;
                } else if (!Checks.areEqual(this.gamePing, other.gamePing)) {
                    isEqual = false;
                } else if (!Checks.areEqual(this.multiPathAcc, other.multiPathAcc)) {
                    isEqual = false;
                }
            }
        }

        return isEqual;
    }

    public final Map<String, Ping> getGameRegionEcho() {
        return this.gameRegionEcho;
    }

    public final String getGid() {
        return this.gid;
    }

    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field. With gid "a" (hash
        // 97), oversea true and scoreRangeGap 5, the steps give 3007, then 3008, then 93253 before
        // smartBoost is mixed in.
        int gidHash = this.gid.hashCode();
        int increased = gidHash * 31;
        boolean oversea = this.oversea;
        int overseaValue = oversea ? 1 : 0;

        int oversea2 = increased + overseaValue;
        int scoredGap = oversea2 * 31;
        int oversea3 = scoredGap + this.scoreRangeGap;
        int smartBoost = oversea3 * 31;
        boolean boolValue = this.smartBoost;
        int smartBoost2 = boolValue ? 1 : 0;

        int smartBoost3 = smartBoost + smartBoost2;
        int enableMultiPathAcc = smartBoost3 * 31;
        boolValue = this.enableMultiPathAcc;
        int enableMultiPathBoolValue = boolValue ? 1 : 0;

        int enableMultiPathBoolValue2 = enableMultiPathAcc + enableMultiPathBoolValue;
        int accListBase = enableMultiPathBoolValue2 * 31;
        // accList gets no null check here, unlike gameRegionEcho, gamePing and multiPathAcc, which
        // contribute 0 when null.
        int accListHash = accListBase + this.accList.hashCode();
        int gameRegionEchoBase = accListHash * 31;
        int hash = gameRegionEchoBase + (this.gameRegionEcho == null ? 0 : this.gameRegionEcho.hashCode());
        int tProxyPingsBase = hash * 31;
        // tProxyPings is also used without a null check.
        int tProxyPingsHash = tProxyPingsBase + this.tProxyPings.hashCode();
        int gamePingBase = tProxyPingsHash * 31;
        int hash2 = gamePingBase + (this.gamePing == null ? 0 : this.gamePing.hashCode());
        int multiPathAccBase = hash2 * 31;
        int multiPathAccHash = this.multiPathAcc != null ? this.multiPathAcc.hashCode() : 0;
        return multiPathAccBase + multiPathAccHash;
    }

    public final ArrayList<ArrayList<Acc>> getMultiPathAcc() {
        return this.multiPathAcc;
    }

    public final boolean getOversea() {
        return this.oversea;
    }

    public final Ping getGamePing() {
        return this.gamePing;
    }

    public final int getScoreRangeGap() {
        return this.scoreRangeGap;
    }

    public final boolean getSmartBoost() {
        return this.smartBoost;
    }

    public final Map<String, List<String>> getTProxyPings() {
        return this.tProxyPings;
    }

    public void writeToParcel(Parcel out, int flags) {
        Checks.checkParameterNotNull(out, "out");
        // The write order must stay identical to the reads in
        // AccSpeedTestTaskCreator.createFromParcel.
        out.writeString(this.gid);
        out.writeInt((this.oversea) ? 1 : 0);
        out.writeInt(this.scoreRangeGap);
        out.writeInt((this.smartBoost) ? 1 : 0);
        out.writeInt((this.enableMultiPathAcc) ? 1 : 0);
        List list = this.accList;
        out.writeInt(list.size());
        Iterator it = list.iterator();

        while (it.hasNext()) {
            out.writeParcelable((Parcelable) it.next(), flags);
        }

        Map map = this.gameRegionEcho;
        Map.Entry entry;
        // A 0/1 presence flag comes before the size, so the reader can restore null distinctly
        // from an empty map.
        if (map == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(map.size());
            Iterator entryIterator = map.entrySet().iterator();

            while (entryIterator.hasNext()) {
                entry = (Map.Entry) entryIterator.next();
                out.writeString((String) entry.getKey());
                out.writeParcelable((Parcelable) entry.getValue(), flags);
            }
        }

        // tProxyPings gets no presence flag; only its size precedes the entries.
        map = this.tProxyPings;
        out.writeInt(map.size());

        Iterator pingIterator = map.entrySet().iterator();

        while (pingIterator.hasNext()) {
            Map.Entry e = (Map.Entry) pingIterator.next();
            out.writeString((String) e.getKey());
            // Each value list is written with writeStringList, and the reader reads it back with
            // createStringArrayList.
            out.writeStringList((List) e.getValue());
        }

        // A null gamePing is written as a null marker and read back as null.
        out.writeParcelable(this.gamePing, flags);
        ArrayList multiPathAcc = this.multiPathAcc;
        // The same presence-flag scheme as gameRegionEcho distinguishes a null outer list from an
        // empty one.
        if (multiPathAcc == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(multiPathAcc.size());
            Iterator outerIterator = multiPathAcc.iterator();

            while (outerIterator.hasNext()) {
                ArrayList list1 = (ArrayList) outerIterator.next();
                // Each inner list carries its own size, so inner lists of different lengths
                // round-trip. For example, [[a, b], []] is written as flag 1, outer size 2, inner
                // size 2, a, b, inner size 0.
                out.writeInt(list1.size());
                Iterator innerIterator = list1.iterator();

                while (innerIterator.hasNext()) {
                    out.writeParcelable((Parcelable) innerIterator.next(), flags);
                }
            }
        }
    }

    /**
     * Flipping this field changes equals and hashCode, so it should not be called while the task
     * is a key in a hashed collection.
     */
    public final void disableMultiPathAcc() {
        this.enableMultiPathAcc = false;
    }

    public static final class AccSpeedTestTaskCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull(parcel, "parcel");
            // Values are read in the exact order writeToParcel wrote them.
            String gid = parcel.readString();

            boolean oversea = parcel.readInt() != 0;

            int scoreRangeGap = parcel.readInt();
            boolean smartBoost = parcel.readInt() != 0;
            boolean enableMultiPathAcc = parcel.readInt() != 0;
            int n = parcel.readInt();
            ArrayList<Acc> _accList = new ArrayList((int) n);
            int i = 0;
            if (0 != n) {
                do {
                    _accList.add(parcel.readParcelable(AccSpeedTestTask.class.getClassLoader()));
                } while (++i != n);
            }

            ArrayList<Acc> accList = _accList;
            // This int is the presence flag; a zero leaves gameRegionEcho null, and otherwise the
            // next int is the entry count.
            n = parcel.readInt();
            Map gameRegionEcho;
            if (n == 0) {
                gameRegionEcho = null;
            } else {
                n = parcel.readInt();
                // A LinkedHashMap keeps entries in the order they were written.
                gameRegionEcho = new LinkedHashMap((int) n);
                i = 0;
                if (0 != n) {
                    do {
                        gameRegionEcho.put(parcel.readString(), parcel.readParcelable(AccSpeedTestTask.class.getClassLoader()));
                    } while (++i != n);
                }
            }

            n = parcel.readInt();
            Map tProxyPings = new LinkedHashMap((int) n);
            i = 0;
            if (0 != n) {
                do {
                    // createStringArrayList reads what writeStringList wrote for the value under
                    // that key.
                    tProxyPings.put(parcel.readString(), (Object) parcel.createStringArrayList());
                } while (++i != n);
            }

            Ping ping = (Ping) parcel.readParcelable(AccSpeedTestTask.class.getClassLoader());
            Object multiPathAcc;

            // A zero presence flag restores a null multipath list; otherwise the outer count is
            // read, then each inner count and its elements.
            if (parcel.readInt() == 0) {
                multiPathAcc = null;
            } else {
                n = parcel.readInt();
                ArrayList _multiPathAcc = new ArrayList(n);
                i = 0;
                if (0 != n) {
                    int j;
                    do {
                        int innerCount = parcel.readInt();
                        ArrayList list = new ArrayList(innerCount);
                        j = 0;
                        if (0 != innerCount) {
                            do {
                                list.add(parcel.readParcelable(AccSpeedTestTask.class.getClassLoader()));
                            } while (++j != innerCount);
                        }

                        _multiPathAcc.add(list);
                    } while (++i != n);
                }

                multiPathAcc = _multiPathAcc;
            }

            // The arguments are passed in the constructor's parameter order, which differs from
            // nothing in the parcel order except through the casts.
            return new AccSpeedTestTask(gid, oversea, scoreRangeGap, smartBoost, enableMultiPathAcc, (List) accList, (Map) gameRegionEcho, (Map) tProxyPings, ping, (ArrayList) multiPathAcc);
        }

        /**
         * Allocates a typed array for Parcel's array reads.
         */
        public Object[] newArray(int n) {
            return new AccSpeedTestTask[n];
        }
    }
}
