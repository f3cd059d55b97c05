/*
 * Enumerates the three TLS settings: DISABLED, ENABLED and ASSURANCE.
 */
package com.sybetro.model

enum class TLS {
    DISABLED,
    ENABLED,
    ASSURANCE,
}
