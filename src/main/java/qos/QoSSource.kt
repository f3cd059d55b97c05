package qos

/**
 * Where a QoS request came from; the name is logged as the source of the QoS result.
 */
class QoSSource(@JvmField val name: String)
