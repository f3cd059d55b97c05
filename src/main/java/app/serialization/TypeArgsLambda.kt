/*
 * A function object that ignores its list of serializers and returns null, passing id to the
 * Lambda base constructor.
 */
package app.serialization

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.KSerializer

// Type-argument provider that yields no serializer.
class TypeArgsLambda
public constructor(id: Int) : Lambda<KSerializer<*>?>(id), Function1<List<KSerializer<*>>, KSerializer<*>?> {
    override fun invoke(p1: List<KSerializer<*>>): KSerializer<*>? {
        return null
    }
}
