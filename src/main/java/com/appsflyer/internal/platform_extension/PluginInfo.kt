/*
 * Bundles a plugin with its version and optional extra string parameters.
 */
package com.appsflyer.internal.platform_extension

/**
 * JvmOverloads lets Java callers omit additionalParams, which defaults to empty.
 */
data class PluginInfo @JvmOverloads constructor(
    val plugin: Plugin,
    val version: String,
    val additionalParams: Map<String, String> = emptyMap()
)
