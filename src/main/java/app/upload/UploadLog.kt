package app.upload

/** One upload of collected results: the JSON [body] posted to [url] with the reporter's [headers]. */
class UploadLog(val url: String, val body: String, val headers: Map<String, String>)
