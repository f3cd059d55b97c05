/*
 * Type-restricted putProperty extensions that forward to Gson's addProperty, accepting only
 * String, Long or Boolean values.
 */
@file:JvmName("AppLogKt")

package com.melviza.booster.model.log

import com.google.gson.JsonObject

internal fun JsonObject.putProperty(key: String, value: String) = this.addProperty(key, value)
internal fun JsonObject.putProperty(key: String, value: Long) = this.addProperty(key, value)
internal fun JsonObject.putProperty(key: String, value: Boolean) = this.addProperty(key, value)
