/*
 * Stops the boost via BoostController when a boost ends while the detail screen is not in front,
 * and turns a string into a 16-byte AES key spec.
 */
package app.boost.ui2

import com.sybetro.listener.OnBoostStateChangedListener
import com.sybetro.model.GameId
import com.sybetro.process.model.BoostData
import com.melviza.booster.ui.activity.BoostDetailActivity2
import app.boot.ForegroundTracker
import java.security.MessageDigest
import javax.crypto.spec.SecretKeySpec

class BoostStateListener : OnBoostStateChangedListener {
    override fun onBoostSuccess(data: BoostData) {
    }

    override fun onBoostStopped(gid: GameId) {
        if (ForegroundTracker.currentActivity !is BoostDetailActivity2) {
            BoostController.stopBoost(gid, false)
        }
    }

    companion object {
        fun deriveAesKey(input: String): SecretKeySpec {
            val keyBytes = ByteArray(16)
            val inputBytes = input.toByteArray()

            // Input of 16 or more UTF-8 bytes is cut to its first 16; shorter input is replaced by
            // its MD5 digest, which is also 16 bytes.
            if (inputBytes.size >= 16) {
                System.arraycopy(inputBytes, 0, keyBytes, 0, 16)
            } else {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(inputBytes)
                val md5 = digest.digest()
                System.arraycopy(md5, 0, keyBytes, 0, 16)
            }

            return SecretKeySpec(keyBytes, "AES")
        }
    }
}
