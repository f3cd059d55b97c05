/*
 * Gathers static helpers and a Gson ObjectConstructor. srgbToLinear and linearToSrgb convert
 * single channels between sRGB and linear light, and interpolateColor uses both to blend packed
 * ARGB colors. findIntent picks the first resolvable intent from channel URIs, and lenientFormat
 * fills %s placeholders without failing on an argument's toString.
 */
package app.utils

import android.content.Context
import android.content.Intent
import com.melviza.booster.model.ChannelUri
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import graphics.ColorMath
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.logging.Level
import java.util.logging.Logger
import app.system.ActivityLauncher

class AppUtils2 : ObjectConstructor<Any> {
    override fun construct(): Any {
        // A new map on every call, so no two built objects share one.
        return LinkedTreeMap<Any, Any>()
    }

    companion object {
        @JvmField
        var instance: AppUtils2? = null

        @JvmStatic
        fun srgbToLinear(f: Float): Float {
            // Standard sRGB decoding for a channel in 0..1, power segment above 0.04045 and linear
            // below; 0.5 gives about 0.214.
            return if (f > 0.04045f) {
                Math.pow(((f + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            } else f / 12.92f
        }

        @JvmStatic
        fun linearToSrgb(f: Float): Float {
            // Inverse of srgbToLinear with exponent 1/2.4, so 0.214 maps back to about 0.5.
            return if (f > 0.0031308f) {
                (Math.pow(f.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            } else f * 12.92f
        }

        @JvmStatic
        fun makeAccessible(field: Field?): AccessibleObject? {
            if (field == null) {
                return null
            }
            // The field is opened when either it or its declaring class is not public; the same
            // field object is returned either way.
            if (!Modifier.isPublic(field.modifiers) || !Modifier.isPublic(field.declaringClass.modifiers)) {
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                return field
            }
            return field
        }

        @JvmStatic
        fun interpolateColor(f: Float, i: Int, i2: Int): Int {
            // Identical colors come back unchanged whatever f is.
            if (i == i2) {
                return i
            }
            // Alpha is kept as a plain 0..1 fraction while red, green and blue go to linear light.
            val f2 = (i shr 24 and 255) / 255.0f
            val srgbToLinear: Float = srgbToLinear((i shr 16 and 255) / 255.0f)
            val srgbToLinear2: Float = srgbToLinear((i shr 8 and 255) / 255.0f)
            val srgbToLinear3: Float = srgbToLinear((i and 255) / 255.0f)
            val srgbToLinear4: Float = srgbToLinear((i2 shr 16 and 255) / 255.0f)
            val srgbToLinear5: Float = srgbToLinear((i2 shr 8 and 255) / 255.0f)
            val srgbToLinear6: Float = srgbToLinear((i2 and 255) / 255.0f)
            // Each channel passes ColorMath.lerp the end color's value, the start's, f, and the
            // start's again; RGB results go back through linearToSrgb, then every channel is
            // scaled to 0..255, rounded and repacked at shifts 24, 16, 8 and 0.
            return Math.round(linearToSrgb(ColorMath.lerp(
                srgbToLinear5,
                srgbToLinear2,
                f,
                srgbToLinear2)) * 255.0f) shl 8 or (Math.round(ColorMath.lerp(
                ((i2 shr 24) and 255) / 255.0f,
                f2,
                f,
                f2) * 255.0f) shl 24) or (Math.round(
                linearToSrgb(ColorMath.lerp(
                    srgbToLinear4,
                    srgbToLinear,
                    f,
                    srgbToLinear)) * 255.0f) shl 16) or Math.round(linearToSrgb(ColorMath.lerp(
                srgbToLinear6,
                srgbToLinear3,
                f,
                srgbToLinear3)) * 255.0f)
        }

        @JvmStatic
        fun findIntent(list: List<ChannelUri>, context: Context): Intent? {
            var parseUri: Intent?
            for (channelUri in list) {
                // The first pass tries only googleplay intents; the second falls back to every
                // channel in list order, googleplay ones included again.
                if (channelUri.channel.equals("googleplay")) {
                    for (str in channelUri.intents) {
                        try {
                            // A malformed URI is printed and skipped; the first intent
                            // ActivityLauncher reports as resolvable wins, and null means none
                            // did.
                            parseUri = Intent.parseUri(str, 1)
                            if (ActivityLauncher.canResolveIntent(context, parseUri)) {
                                return parseUri
                            }
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            for (channelUri2 in list) {
                for (str2 in channelUri2.intents) {
                    try {
                        parseUri = Intent.parseUri(str2, 1)
                        if (ActivityLauncher.canResolveIntent(context, parseUri)) {
                            return parseUri
                        }
                    } catch (e2: URISyntaxException) {
                        e2.printStackTrace()
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun lenientFormat(str: String, vararg objArr: Any?): String {
            var obj: Any?
            val objArr2 = objArr as Array<Any?>
            var i = 0
            // Rewrites the caller's argument array in place with strings: null becomes the text
            // null, and an argument whose toString throws becomes its class name and identity hash
            // plus the exception class in angle brackets, after a warning log.
            while (i < objArr2.size) {
                if (objArr2[i] != null) {
                    try {
                        obj = objArr2[i].toString()
                    } catch (e: Exception) {
                        obj = objArr2[i]!!.javaClass.name + '@' + Integer.toHexString(
                            System.identityHashCode(
                                objArr2[i]))
                        Logger.getLogger("com.google.common.base.Strings").log(
                            Level.WARNING, "Exception during lenientFormat for $obj", e)
                        obj = "<$obj threw ${e.javaClass.name}>"
                    }
                } else {
                    obj = "null"
                }
                objArr2[i] = obj
                i++
            }
            val stringBuilder = StringBuilder(objArr2.size * 16 + str.length)
            var i2 = 0
            var i3 = 0
            // Arguments fill placeholders left to right; surplus placeholders stay literal, so
            // template %s and %s with argument 1 gives 1 and %s.
            while (i3 < objArr2.size) {
                val indexOf: Int = str.indexOf("%s", i2)
                if (indexOf == -1) {
                    break
                }
                stringBuilder.append(str, i2, indexOf)
                stringBuilder.append(objArr2[i3])
                i3++
                i2 = indexOf + 2
            }
            stringBuilder.append(str, i2, str.length)
            // Arguments without a placeholder are appended in square brackets, comma separated, so
            // template x=%s with 1 and 2 gives x=1 [2].
            if (i3 < objArr2.size) {
                stringBuilder.append(" [")
                stringBuilder.append(objArr2[i3])
                for (i4 in i3 + 1 until objArr2.size) {
                    stringBuilder.append(", ")
                    stringBuilder.append(objArr2[i4])
                }
                stringBuilder.append(']')
            }
            return stringBuilder.toString()
        }
    }
}
