/*
 * Answers whether a named module is switched on by reading the gray-scale switch map from the
 * session setup, and keeps each answer in resultCache so that setup is read once per name.
 */
package app.boost.ui2

import java.util.LinkedHashMap

object FeatureSwitches {

    @JvmField
    val enabledModuleKeys = listOf(
        "enable_ip_fragment_v2",
        "mainlink_use_tls",
        "force_mainlink_use_tls",
        "tcp_channel_use_tls",
        "enable_speedometer_for_select_node",
        "enable_pure_grp",
        "enable_service_handler"
    )


    @JvmField
    val resultCache = LinkedHashMap<String, Boolean?>()
    @JvmStatic
    fun isModuleEnabled(module: String): Boolean {
        // Only a name's first query loads setup, so later changes to setup are not seen for names
        // already cached.
        if (!resultCache.containsKey(module)) {

            AppSessionStore.loadSetup()
            val s = AppSessionStore.setup
                ?.grayScaleSwitch ?: run {
                // No gray-scale switches available: treat the module as off.
                resultCache[module] = false
                return resultCache[module]!!
            }
            // A name missing from the switch map is cached as false.
            resultCache[module] = s[module] ?: false
        }
        return resultCache[module] ?: false

    }


}
