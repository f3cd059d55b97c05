/*
 * Immutable settings for one event log: folder, base log name, upload target and headers, and a
 * fixed size limit.
 */
package app.log

import app.install.UploadHeaders

class EventLogConfig(
    val dir: String,
    val baseLog: String,
    val uploadUrl: String,
    val uploadHeaders: UploadHeaders,
) {
    /**
     * Always 5 × 1024 × 1024 = 5,242,880 bytes, so it never makes two configs unequal.
     */
    val fileSize: Long = 1024 * 1024 * 5

    /**
     * Compares every field, including uploadHeaders through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventLogConfig) return false

        if (dir != other.dir) return false
        if (baseLog != other.baseLog) return false
        if (uploadUrl != other.uploadUrl) return false
        if (uploadHeaders != other.uploadHeaders) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    /**
     * Uses the same fields as equals, each step multiplying by 31, so equal configs give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = dir.hashCode()
        result = 31 * result + baseLog.hashCode()
        result = 31 * result + uploadUrl.hashCode()
        result = 31 * result + uploadHeaders.hashCode()
        result = 31 * result + fileSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventLogConfig(dir=$dir, baseLog=$baseLog, uploadUrl=$uploadUrl, uploadHeaders=$uploadHeaders, fileSize=$fileSize)"
    }
}
