/*
 * Runtime-visible annotation that tags fields or functions with a converter name.
 */
package com.sybetro.utils.gson

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Converter(
        val tag: String
)
