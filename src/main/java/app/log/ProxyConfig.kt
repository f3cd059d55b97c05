/*
 * Holds an optional OkHttp Dns resolver; null means none was set.
 */
package app.log

import okhttp3.Dns

data class ProxyConfig(val dns: Dns?)
