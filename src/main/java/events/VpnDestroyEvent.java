package events;

/**
 * Posted on the EventBus when the boost's VPN service is destroyed, whatever game it carried.
 */
public final class VpnDestroyEvent {
}
