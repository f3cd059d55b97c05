/*
 * Byte-stream helpers that gzip a file, copy a file, write a password-keyed AES/GCM encrypted
 * copy, and delete a file or directory tree. The copying methods pump input through a fixed buffer
 * into output streams opened with use, so each stream closes even when a read or write throws. The
 * methods share no state and need no call order.
 */
package app.file

import com.sybetro.utils.AESHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.Security
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object FileUtils {
    /**
     * Overwrites targetFile, since its stream is opened without append; a missing source or parent
     * directory throws FileNotFoundException from the stream constructors.
     */
    @JvmStatic
    fun compressFile(sourceFile: File, targetFile: File) {
        FileInputStream(sourceFile).use { fis ->
            FileOutputStream(targetFile).use { fos ->
                GZIPOutputStream(fos).use { output ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val length = fis.read(buffer)
                        // read returns -1 at end of input, and 0 only for an empty buffer, so
                        // length <= 0 marks the end.
                        if (length <= 0) {
                            break
                        } else {
                            output.write(buffer, 0, length)
                        }
                    }
                    // finish writes the last compressed block and the GZIP trailer before use
                    // closes the streams.
                    output.finish()
                }
            }
        }
    }

    /**
     * A null source returns without touching target; an existing target is truncated and
     * overwritten.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(source: File?, target: File) {
        if (source == null) {
            return
        }
        val dir: File? = target.parentFile
        if (dir != null && !dir.exists()) {
            if (!dir.mkdirs()) {
                throw IOException("Cannot create dir " + dir.absolutePath)
            }
        }
        if (!target.exists() && !target.createNewFile()) {
            throw IOException("Cannot create file " + target.name)
        }
        val fi = FileInputStream(source)
        fi.use { fi ->
            val fo = FileOutputStream(target)
            fo.use { fo ->
                val buf = ByteArray(1024)
                while (true) {
                    val i = fi.read(buf)
                    if (i > 0) {
                        fo.write(buf, 0, i)
                    } else {
                        break
                    }
                }
                fo.flush()
            }
        }
    }

    // Writes the 16-byte IV followed by the AES/GCM encrypted content of fromFile
    @JvmStatic
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    fun encryptFile(password: String, fromFile: File, toFile: File) {
        val cipher: Cipher
        val secretKey: SecretKeySpec
        val gcmSpec: GCMParameterSpec

        if (!fromFile.exists()) throw FileNotFoundException("${fromFile.name} not found.")
        // toFile is opened below in append mode, so without this delete the new IV and ciphertext
        // would follow the old bytes.
        if (toFile.exists()) toFile.delete()

        // A fresh random IV for each call, stored in clear at the start of toFile and used as the
        // GCM nonce.
        val iv = ByteArray(16)
        SecureRandom().nextBytes(iv)
        // Short passwords are hashed with MD5, longer ones are cut to 16 characters; a key whose
        // bytes are not a valid AES key length is cut to 16 bytes
        secretKey = try {
            when {
                password.length < 16 -> {
                    // An MD5 digest is always 16 bytes, so such passwords yield an AES-128 key.
                    val sha: MessageDigest = MessageDigest.getInstance("MD5")
                    sha.update(password.toByteArray())
                    SecretKeySpec(sha.digest(), "AES")
                }
                password.length > 16 -> SecretKeySpec(AESHelper.toKeyBytes(StringBuilder().append(password).also { it.setLength(16) }
                    .toString()), "AES")
                else -> SecretKeySpec(AESHelper.toKeyBytes(password), "AES")
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }!!

        // A 128-bit tag is appended on close, so a 1000-byte input yields 16 + 1000 + 16 = 1032
        // bytes in toFile.
        gcmSpec = GCMParameterSpec(128, iv)

        // The default provider is tried first; only when it rejects the GCM parameters is the
        // cipher rebuilt from the provider registered as "BC".
        cipher = try {
            Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec)
            }
        } catch (e: InvalidAlgorithmParameterException) {
            Cipher.getInstance(
                "AES/GCM/NoPadding",
                Security.getProvider("BC")
            ).apply { init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec) }
        }

        val fis = fromFile.inputStream()

        fis.use { fileInput ->
            FileOutputStream(toFile, true).use { fileOut ->
                fileOut.write(iv)
                val buffer = ByteArray(1 shl 17)
                var n: Int
                val cipherOut = CipherOutputStream(fileOut, cipher)
                while (fileInput.read(buffer).also { n = it } != -1) {
                    cipherOut.write(buffer, 0, n)
                    cipherOut.flush()
                }
                // Closing the cipher stream finishes GCM encryption and writes the tag; without it
                // the output cannot be authenticated.
                cipherOut.close()
            }
        }
    }

    /**
     * Returns true only when f and everything under it were removed; a null or missing f returns
     * false.
     */
    @JvmStatic
    fun deleteRecursively(f: File?): Boolean {
        var success = false
        if (f != null && f.exists()) {
            if (f.isFile) {
                // Move the file to a unique name, then delete it
                val fdel = File(f.absolutePath + System.currentTimeMillis())
                // With the clock at 12345 ms, /d/a.txt is renamed /d/a.txt12345, and the result
                // reports only whether that path was deleted.
                f.renameTo(fdel)
                return fdel.delete()
            } else {
                val files: Array<File>? = f.listFiles()
                var total = true
                if (files != null) {
                    for (child in files) {
                        // `and` does not short-circuit, so every child is tried even after a
                        // failure.
                        total = total and deleteRecursively(child)
                    }
                }
                // f.delete() runs first, so the directory is tried even when a child failed; it
                // fails while any entry remains.
                if (f.delete() && total) {
                    success = true
                }
            }
        }
        return success
    }
}
