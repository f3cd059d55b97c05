/*
 * Serializes and deserializes objects with the shared Gson adapter, then post-processes fields
 * that carry both Converter and SerializedName annotations. For each such field it finds a
 * JsonConverter method with the same tag by reflection. dump replaces the field's JSON entry with
 * that method's output, and load builds the object normally and then overwrites each such field
 * from the raw tree. Any exception during conversion is logged, and the partly converted result is
 * still returned.
 */
package com.sybetro.utils.gson

import com.google.gson.JsonParser
import common.DebugDump
import app.log.Logger2
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass

/**
 * JsonObject 内 JsonElement 的类型转换，转换方法定义在 JsonConverter 中，由 JsonUtils#dump 和 JsonUtils#load 调用。
 * 处理类型 XXX 时：
 * 1. 为 JsonConverter 添加以下方法：
 *   @Converter(tag = "XXX::class")
 *   @JvmStatic
 *   fun fromXXX(xxx: XXX): JsonElement {
 *      // XXX 转 JsonElement 的逻辑
 *   }
 *
 *   @Converter(tag = "XXX::class")
 *   @JvmStatic
 *   fun toXXX(jsonElement: JsonElement): XXX {
 *      // JsonElement 转 XXX 的逻辑
 *   }
 *
 * 2. 在要处理的字段 mXXXField 上添加以下注解（字段还需带有 SerializedName 注解）：
 *   @Converter(tag = "XXX::class")
 */
object JsonUtils {
    fun <T : Any> dump(any: T): String {
        val tree = DebugDump.adapter.toJsonTree(any)
        try {
            for (f in any.javaClass.declaredFields) {
                val converter = f.getAnnotation(Converter::class.java) ?: continue
                val serializedName = f.getAnnotation(SerializedName::class.java) ?: continue
                // If no matching converter is found below, the field keeps Gson's default output.
                var element = tree.asJsonObject[serializedName.value]
                for (e in JsonConverter::class.java.declaredMethods) {
                    // Scanning stops at the first declared method that has no Converter
                    // annotation.
                    val ann = e.getAnnotation(Converter::class.java) ?: break
                    if (ann.tag != converter.tag) continue
                    // This selects a from-style converter: it must take exactly one parameter
                    // whose type equals the field's declared type.
                    if ((e.parameterTypes.size != 1) || e.parameterTypes[0] != f.type) continue
                    f.isAccessible = true
                    element = e.invoke(null, f.get(any)) as JsonElement
                    break
                }
                tree.asJsonObject.remove(serializedName.value)
                tree.asJsonObject.add(serializedName.value, element)
            }
        } catch (e: Throwable) {
            Logger2.error("CORE", "JsonUtils dump error: $e")
        }
        return tree.toString()
    }

    fun <T : Any> load(json: String, clazz: KClass<T>): T? {
        val tree = JsonParser.parseString(json)
        val ret: T = try {
            DebugDump.adapter.fromJson(tree, clazz.java)
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        } ?: return null
        try {
            for (f in clazz.java.declaredFields) {
                val converter = f.getAnnotation(Converter::class.java) ?: continue
                val serializedName = f.getAnnotation(SerializedName::class.java) ?: continue
                for (e in JsonConverter::class.java.declaredMethods) {
                    val ann = e.getAnnotation(Converter::class.java) ?: break
                    if (ann.tag != converter.tag) continue
                    // This selects a to-style converter: it must return the field's exact type and
                    // take a single JsonElement.
                    if ((e.returnType != f.type) || (e.parameterTypes.size != 1) || e.parameterTypes[0] != JsonElement::class.java) continue
                    f.isAccessible = true
                    e.isAccessible = true
                    val value = e.invoke(null, tree.asJsonObject[serializedName.value])
                    f[ret] = value
                    break
                }
            }
        } catch (e: Throwable) {
            Logger2.error("CORE", "JsonUtils load error: $e")
        }
        return ret
    }
}
