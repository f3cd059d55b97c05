package app.boost.ui2

/**
 * Scenes 6 to 9 are the new-VIP twins of scenes 5, 0, 2 and 4 (the guide dialog logs them with
 * the same source: 5/6 -> 2, 0/7 -> 7, 2/8 -> 3, 4/9 -> 8); the guide dialog always shows in them.
 */
fun isNewVipScene(scene: Int): Boolean = scene in 6..9
