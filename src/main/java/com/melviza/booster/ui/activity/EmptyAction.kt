/*
 * Shared no-op callback for places that require a function to run.
 */
package com.melviza.booster.ui.activity

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
