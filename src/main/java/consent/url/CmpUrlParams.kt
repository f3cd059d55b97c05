/*
 * Holds every input buildUrl needs as one immutable value. fromConfig copies the identity, domain,
 * locale and app fields from a CmpConfig and takes the per-call options as arguments, each
 * optional one defaulting to false or an empty list.
 */
package consent.url

import net.consentmanager.sdk.consentlayer.model.CmpConfig

/**
 * id is non-null here, while domain may be null and is rejected by buildUrl when the URL is built.
 */
data class CmpUrlParams(
    val useCase: CmpUseCase,
    val id: String,
    val domain: String?,
    val gaid: String?,
    val language: String?,
    val appName: String?,
    val designId: Int?,
    val jumpToSettingsPage: Boolean,
    val isDebugMode: Boolean,
    val packageName: String?,
    val isTv: Boolean,
    val consent: String?,
    val addPurposes: List<String>,
    val addVendors: List<String>,
    val updateVendors: Boolean,
    val forceOpen: Boolean,
    val rejectAll: Boolean,
    val acceptAll: Boolean,
    val skipCookies: Boolean,
    val darkMode: Boolean
) {
    companion object {
        /**
         * Callers pass only what differs from the defaults; skipCookies is always set to false
         * here, and consent may be null, in which case buildUrl adds no zt timestamp or import
         * fragment.
         */
        fun fromConfig(
            config: CmpConfig,
            useCase: CmpUseCase,
            consent: String?,
            isTv: Boolean = false,
            purposes: List<String> = emptyList(),
            vendors: List<String> = emptyList(),
            forceOpen: Boolean = false,
            updateVendors: Boolean = false,
            rejectAll: Boolean = false,
            acceptAll: Boolean = false,
            darkMode: Boolean = false
        ): CmpUrlParams {
            return CmpUrlParams(
                useCase = useCase,
                id = config.id,
                domain = config.domain,
                gaid = config.gaid,
                language = config.language,
                appName = config.appName,
                designId = config.designId,
                jumpToSettingsPage = config.jumpToSettingsPage,
                isDebugMode = config.isDebugMode,
                packageName = config.packageName,
                isTv = isTv,
                consent = consent,
                addPurposes = purposes,
                addVendors = vendors,
                updateVendors = updateVendors,
                forceOpen = forceOpen,
                rejectAll = rejectAll,
                acceptAll = acceptAll,
                skipCookies = false,
                darkMode = darkMode)
        }
    }
}
