package net.consentmanager.sdk.consentlayer.model

/**
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * Where the consent layer is loaded from and how long the SDK waits for it.
 */
object CmpConfig {
    @JvmField var id: String = ""
    @JvmField var domain: String = ""
    @JvmField var appName: String = ""
    @JvmField var language: String = ""
    /** Milliseconds to wait for the consent layer. */
    @JvmField var timeout: Int = 0
    @JvmField var isDebugMode: Boolean = false
    /** The advertising id sent with the layer request, when known. */
    @JvmField var gaid: String? = null
    @JvmField var designId: Int? = null
    @JvmField var jumpToSettingsPage: Boolean = false
    @JvmField var packageName: String? = null
    /** Each retry waits this many times longer than the one before. */
    @JvmField var retriesBackOffFactor: Double = 2.0

    fun setId(id: String) { this.id = id }
    fun setDomain(domain: String) { this.domain = domain }
    fun setAppName(appName: String) { this.appName = appName }
    fun setLanguage(language: String) { this.language = language }
    fun setTimeout(timeout: Int) { this.timeout = timeout }
    fun setDebugMode(debugMode: Boolean) { this.isDebugMode = debugMode }
}
