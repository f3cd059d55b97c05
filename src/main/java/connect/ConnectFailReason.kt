package connect

/** Why a main-link connect failed, as recorded for TLS main links; NONE for a success. */
enum class ConnectFailReason {
    NONE,
    CONNECT_TIMEOUT,
    TSL_HAND_SHAKE_EXP,
    IO_TIMEOUT,
}
