/*
 * Int states INITIAL to DONE plus UNSUPPORTED; the annotation is source-only.
 */
package com.melviza.booster.model

@Retention(AnnotationRetention.SOURCE)
annotation class State {
    companion object {
        const val INITIAL = 0
        const val TEST = 1
        const val UPLOAD = 2
        const val DONE = 3
        const val UNSUPPORTED = 4
    }
}
