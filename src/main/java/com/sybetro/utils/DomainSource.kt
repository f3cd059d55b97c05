/*
 * Pairs a domain with a webView flag; equality compares both fields.
 */
package com.sybetro.utils

data class DomainSource(val domain: String, val webView: Boolean = false)
