package app.scene

/**
 * The code a scene id is logged under (the enter_source of the subscription logs): the entry
 * scenes 10000 to 10004 and 100010 have the same short codes as MainlandRestriction's
 * alert_trigger, and any other scene is logged as it is.
 */
fun Int.toLogScene(): Int = when (this) {
    100010 -> 9
    10000 -> 1
    10001 -> 3
    10002 -> 2
    10003 -> 4
    10004 -> 0
    else -> this
}
