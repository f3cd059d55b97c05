package event

/**
 * Posted on the EventBus when the boost VPN service has been torn down (foreground stopped,
 * notifications cancelled).
 */
class VpnServiceDestroyedEvent
