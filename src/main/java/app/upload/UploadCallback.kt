package app.upload

/**
 * Base of the callbacks that hear how a file upload ended; kind tells the uploads apart.
 */
abstract class UploadCallback(val kind: Int)
