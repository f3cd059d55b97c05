package feedback

import android.content.Intent

/** What a native page chose for the feedback form (an account and its game details). */
class NativeConfig(
    val uid: String,
    val feedbackParameters: String,
    val region: String,
    val deviceModel: String,
    val gameVersion: String,
) {
    companion object {
        /** Reads the choice from the native page's result extras. */
        fun fromIntent(data: Intent) = NativeConfig(
            data.getStringExtra("uid").orEmpty(),
            data.getStringExtra("feedback_parameters") ?: "{}",
            data.getStringExtra("region").orEmpty(),
            data.getStringExtra("device_model").orEmpty(),
            data.getStringExtra("game_version").orEmpty(),
        )
    }
}
