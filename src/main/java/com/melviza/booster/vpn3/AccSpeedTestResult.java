/*
 * Holds the outcome of a speed test: a multipath flag, an optional direct ping result, a list of
 * multipath results, string-keyed region echo data, and a list of accelerated results. The
 * constructor rejects null collections, and every field is final, so the references never change
 * after construction. writeToParcel and AccSpeedTestResultCreator form a pair: the writer emits
 * the fields in a fixed order, with each collection prefixed by its size, and the creator reads
 * them back in exactly that order. Any field added or moved must be changed in both places.
 */
package com.melviza.booster.vpn3;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybetro.model.TProxyEchoData;
import com.sybetro.task.BaseSpeedTestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import runtime.Checks;

public final class AccSpeedTestResult implements Parcelable {
    public final boolean enableMultiPathAcc;
    public final BaseSpeedTestTask.Result directPingResult;
    public final ArrayList<BaseSpeedTestTask.Result> multiPathResultLists;
    public final HashMap<String, TProxyEchoData> gameRegionEchoResults;
    public final ArrayList<BaseSpeedTestTask.Result> accResults;
    public static final Creator<AccSpeedTestResult> CREATOR = new AccSpeedTestResultCreator();

    public AccSpeedTestResult(boolean enableMultiPathAcc, BaseSpeedTestTask.Result directPingResult, ArrayList<BaseSpeedTestTask.Result> multiPathResultLists, HashMap<String, TProxyEchoData> gameRegionEchoResults, ArrayList<BaseSpeedTestTask.Result> accResults) {
        // Only the three collections are checked; directPingResult may be null, and hashCode and
        // writeToParcel both cope with that.
        Checks.checkParameterNotNull(multiPathResultLists, "multiPathResultLists");
        Checks.checkParameterNotNull(gameRegionEchoResults, "gameRegionEchoResults");
        Checks.checkParameterNotNull(accResults, "accResults");

        this.enableMultiPathAcc = enableMultiPathAcc;
        this.directPingResult = directPingResult;
        // The collections are stored as given, not copied, so later changes made by the caller
        // show through this object.
        this.multiPathResultLists = multiPathResultLists;
        this.gameRegionEchoResults = gameRegionEchoResults;
        this.accResults = accResults;
    }

    public String toString() {
        return "AccSpeedTestResult(enableMultiPathAcc=" + this.enableMultiPathAcc + ", directPingResult=" + this.directPingResult + ", multiPathResultLists=" + this.multiPathResultLists + ", gameRegionEchoResults=" + this.gameRegionEchoResults + ", accResults=" + this.accResults + ')';
    }

    /**
     * Equality covers all five fields, in the same order that hashCode mixes them, so equal
     * objects always hash alike.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccSpeedTestResult)) {
            return false;
        }
        AccSpeedTestResult other = (AccSpeedTestResult) o;

        if (this.enableMultiPathAcc != other.enableMultiPathAcc)
            return false;
        if (!Checks.areEqual(this.directPingResult, other.directPingResult))
            return false;
        if (!Checks.areEqual(this.multiPathResultLists, other.multiPathResultLists))
            return false;
        if (!Checks.areEqual(this.gameRegionEchoResults, other.gameRegionEchoResults))
            return false;
        return Checks.areEqual(this.accResults, other.accResults);
    }

    public int hashCode() {
        int result = 0;
        // Each step multiplies by 31 and adds the next field. With the flag true, a null ping, two
        // empty lists and an empty map, the steps give 1, 31, 962, 29822 and finally 924483, since
        // an empty list hashes to 1 and an empty map to 0.
        result = 31 * result + (this.enableMultiPathAcc ? 1 : 0);
        result = 31 * result + ((this.directPingResult == null) ? 0 : this.directPingResult.hashCode());
        result = 31 * result + this.multiPathResultLists.hashCode();
        result = 31 * result + this.gameRegionEchoResults.hashCode();
        result = 31 * result + this.accResults.hashCode();
        return result;
    }

    public void writeToParcel(Parcel out, int flags) {
        Checks.checkParameterNotNull(out, "out");
        // The boolean travels as 1 or 0, and the creator treats any nonzero value as true.
        out.writeInt(this.enableMultiPathAcc ? 1 : 0);
        // A null directPingResult is written as a null marker, which readParcelable turns back
        // into null.
        out.writeParcelable(this.directPingResult, flags);
        ArrayList<BaseSpeedTestTask.Result> results = this.multiPathResultLists;
        // The count comes first so the creator knows how many elements to read.
        out.writeInt(results.size());
        Iterator<BaseSpeedTestTask.Result> iter = results.iterator();
        while (iter.hasNext()) {
            out.writeParcelable(iter.next(), flags);
        }
        HashMap<String, TProxyEchoData> echoResults = this.gameRegionEchoResults;
        // Entries go out in HashMap iteration order as key then value; the creator rebuilds a
        // HashMap, so that order does not matter.
        out.writeInt(echoResults.size());
        for (Map.Entry<String, TProxyEchoData> entry
                : echoResults.entrySet()) {
            out.writeString(entry.getKey());
            out.writeParcelable(entry.getValue(), flags);
        }
        ArrayList<BaseSpeedTestTask.Result> accResults = this.accResults;
        out.writeInt(accResults.size());
        Iterator<BaseSpeedTestTask.Result> iter2 = accResults.iterator();
        while (iter2.hasNext()) {
            out.writeParcelable(iter2.next(), flags);
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final class AccSpeedTestResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull(parcel, "parcel");

            // Reads must follow writeToParcel's order exactly: flag, ping, multipath list, echo
            // map, then acc list.
            boolean enableMultiPathAcc = parcel.readInt() != 0;
            boolean multiPathEnabled = enableMultiPathAcc;
            // The class loader of AccSpeedTestResult is used to resolve the concrete Parcelable
            // classes being read.
            BaseSpeedTestTask.Result result = parcel.readParcelable(AccSpeedTestResult.class.getClassLoader());
            int n = parcel.readInt();
            ArrayList<BaseSpeedTestTask.Result> results = new ArrayList<BaseSpeedTestTask.Result>((int) n);
            int i = 0;
            // The zero check keeps the do-while from reading when the count is 0. For n = 3, reads
            // happen at i = 0, 1 and 2, and ++i reaching 3 ends the loop.
            if (0 != n) {
                do {
                    results.add(parcel.readParcelable(AccSpeedTestResult.class.getClassLoader()));
                } while (++i != n);
            }
            ArrayList<BaseSpeedTestTask.Result> multiPathResults = results;

            n = parcel.readInt();
            HashMap<String, TProxyEchoData> hashMap = new HashMap<String, TProxyEchoData>((int) n);
            i = 0;
            if (0 != n) {
                do {
                    // Key and value are read in the order written. A repeated key would let the
                    // later value replace the earlier one, though a map written by writeToParcel
                    // has no repeats.
                    hashMap.put(parcel.readString(), parcel.readParcelable(AccSpeedTestResult.class.getClassLoader()));
                } while (++i != n);
            }
            HashMap<String, TProxyEchoData> echoResults = hashMap;
            n = parcel.readInt();
            // The results variable is reused for the acc list; the multipath list stays reachable
            // through multiPathResults.
            results = new ArrayList<BaseSpeedTestTask.Result>((int) n);
            i = 0;
            if (0 != n) {
                do {
                    results.add(parcel.readParcelable(AccSpeedTestResult.class.getClassLoader()));
                } while (++i != n);
            }
            return new AccSpeedTestResult(multiPathEnabled, result, multiPathResults, echoResults, results);
        }

        @Override
        public Object[] newArray(int n) {
            return new AccSpeedTestResult[n];
        }
    }
}
