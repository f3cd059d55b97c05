/*
 * Names the side an inverted triangle points to, retained at runtime.
 */
package com.melviza.booster.ui.widget

/**
 * 倒三角的朝向，与 [android.view.Gravity] 的值相同
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class InvertedTriangleGravity {
    companion object {
        const val START = 8388611

        const val END = 8388613
    }
}
