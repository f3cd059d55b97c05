/*
 * Value object that pairs a user agent string with a list of used dates and implements
 * HeartBeatResult with equality based on those fields.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResultImpl extends HeartBeatResult{
    public final String userAgent;
    public final ArrayList<String> usedDates;

    public HeartBeatResultImpl(ArrayList<String> usedDates, String userAgent) {
        // userAgent is required and is rejected with NullPointerException. usedDates is stored as
        // given, without a copy.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        } else {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
        }
    }

    @Override
    public List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        if(other == this) {
            return true;
        } else if(other instanceof HeartBeatResult) {
            HeartBeatResult result = (HeartBeatResult)other;
            equal = true;
            if(!this.userAgent.equals(result.getUserAgent()) || !this.usedDates.equals(result.getUsedDates())) {
                equal = false;
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this computes ((userAgent hash ^ 1000003) *
        // 1000003) ^ dates hash, with int overflow wrapping. Both fields feed the hash, as in
        // equals.
        return (this.userAgent.hashCode() ^ 1000003) * 1000003 ^ this.usedDates.hashCode();
    }

    @Override
    public String toString() {
        String agent = this.userAgent;
        String dates = String.valueOf(this.usedDates);
        return (new StringBuilder(agent.length() + 38 + dates.length())).append("HeartBeatResult{userAgent=").append(agent).append(", usedDates=").append(dates).append("}").toString();
    }
}
