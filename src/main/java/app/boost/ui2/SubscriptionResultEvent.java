/*
 * A value object posted on EventBus that carries a scene code, a success flag and a continue flag.
 * Equality and hashing use all three fields, so events with equal values compare equal.
 */
package app.boost.ui2;

import org.jetbrains.annotations.NotNull;

/**
 * Event posted to EventBus after a subscription result.
 */
public final class SubscriptionResultEvent {
    public final int scene;
    public final boolean success;
    public final boolean continueNextStep;
    
    public SubscriptionResultEvent(int scene, boolean success, boolean continueNextStep) {
        this.scene = scene;
        this.success = success;
        this.continueNextStep = continueNextStep;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof SubscriptionResultEvent)) return false;
        SubscriptionResultEvent other = (SubscriptionResultEvent) o;
        if (this.scene != other.scene) return false;
        if (this.success != other.success) return false;
        return this.continueNextStep == other.continueNextStep;
    }
    
    @Override
    public int hashCode() {
        int result = scene;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example,
        // scene 100032 with true, false hashes to 31*(31*100032+1231)+1237 = 96170150.
        result = 31 * result + (success ? 1231 : 1237);
        result = 31 * result + (continueNextStep ? 1231 : 1237);
        return result;
    }
    
    @Override
    @NotNull
    public String toString() {
        return "SubscriptionResultEvent(scene=" + scene +
                ", success=" + success +
                ", continueNextStep=" + continueNextStep + ')';
    }
}
