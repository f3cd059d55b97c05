package com.melviza.booster.event

/**
 * Posted on the EventBus when the cellular network's generation is known (e.g. "4G"), or null
 * when that network is gone. The boost panel shows it beside Wi-Fi while dual channel is on.
 */
class NetworkTypeDetectedEvent(val networkType: String?)
