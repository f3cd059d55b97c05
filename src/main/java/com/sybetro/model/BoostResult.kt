/*
 * Sealed base for boost outcomes; every result carries a Code.Boost status.
 */
package com.sybetro.model

sealed class BoostResult(val code: Code.Boost)
