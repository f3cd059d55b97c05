package app.support

import android.net.Uri

/**
 * Tags links the app opens for the invite pages with where they were opened from, so the page can
 * tell the entry scene and the banner that led to it.
 */
object InviteUtil {
    /**
     * Adds "scene" and, when given, "source_id" to the link's query; a blank or unparsable link
     * is returned unchanged.
     */
    @JvmStatic
    fun appendInviteParams(scene: Int, url: String?, sourceId: String?): String? {
        if (url.isNullOrBlank()) {
            return url
        }
        val builder = Uri.parse(url).buildUpon().appendQueryParameter("scene", scene.toString())
        if (!sourceId.isNullOrEmpty()) {
            builder.appendQueryParameter("source_id", sourceId)
        }
        return builder.build().toString()
    }
}
