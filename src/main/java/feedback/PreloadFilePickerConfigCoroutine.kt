package feedback

import app.feedback.upload.FeedbackUploader

/**
 * Fetches the FP (File Picker) config in the background and caches it on the client config.
 */
internal suspend fun PreloadFilePickerConfigCoroutine(api: ClientConfig) {
    // When the fetch returns null, any earlier cached config is kept.
    val config = FeedbackUploader.fetchFpToken(api, "/v1/filepicker/token/") ?: return
    logger.d { "Pre-load FPConfig: $config" }
    api.primaryDomainInfo = config
}
