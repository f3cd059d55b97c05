package ig

import common.DebugDump

/**
 * JSON text of a model for logs and for handing it to another process, by the app's Gson rules.
 */
class GsonHelper {
    fun dump(obj: Any?): String = DebugDump().dump(obj)
}
