package app.net

/**
 * Where a file is uploaded: the file server's upload URL that the token was issued for.
 */
class UploadTarget(val url: String)
