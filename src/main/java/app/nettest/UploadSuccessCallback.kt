package app.nettest

/**
 * Told how the upload of [task]'s results went: on success the upload marks the task done and
 * starts [owner]'s next task; a failed or refused upload goes to [onError].
 */
abstract class UploadSuccessCallback(val owner: BaseSpeedTestScene, val task: SpeedTestTask2) {
    abstract fun onError(e: Exception)
}
