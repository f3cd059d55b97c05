/*
 * Caches multi-path files under filesDir/multi_path, each named by the MD5 of its name plus link.
 * saveCache writes the stream's bytes unchanged. loadCache reads them back and decrypts them with
 * the file's key. hasCache only checks that the file exists, and removeCache deletes the whole
 * directory. Every method rebuilds the path from AppContextHolder's context.
 */
package com.sybetro.utils

import com.sybetro.model.MultiPathFile
import com.ps.framework.utils.MD5Utils
import app.system.AppContextHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream

object IPDataCache {
    private const val CACHE_DIR_NAME = "multi_path"

    fun hasCache(multiPathFile: MultiPathFile): Boolean {
        val cacheDir = StringBuilder().run {
            append(AppContextHolder.getContext().filesDir.absolutePath)
            append(File.separator)
            append(CACHE_DIR_NAME)
        }.toString()
            .run { File(this) }
        if (!cacheDir.exists()) { return false }
        // A null MD5 result counts as not cached here and in loadCache.
        val filename = MD5Utils.md5(multiPathFile.name + multiPathFile.link)
        return filename?.run {
            val downloadedFile = File(cacheDir,filename)
            downloadedFile.exists()
        } ?: false
    }

    fun loadCache(multiPathFile: MultiPathFile): ByteArray? {
        val cacheDir = StringBuilder().run {
            append(AppContextHolder.getContext().filesDir.absolutePath)
            append(File.separator)
            append(CACHE_DIR_NAME)
        }.toString()
            .run { File(this) }
        if (!cacheDir.exists()) { return null }
        val filename = MD5Utils.md5(multiPathFile.name + multiPathFile.link)
        if (filename != null) {
            val downloadedFile = File(cacheDir, filename)
            if (downloadedFile.exists()) {
                // use closes the stream even though the return inside exits loadCache.
                FileInputStream(downloadedFile).use {
                    return AESHelper.decryptToByteArray(it.readBytes(), multiPathFile.key)
                }
            }
        }
        return null
    }

    /**
     * Removes every cached file at once. Whether the deletion succeeded is not reported.
     */
    fun removeCache() {
        StringBuilder().run {
            append(AppContextHolder.getContext().filesDir.absolutePath)
            append(File.separator)
            append(CACHE_DIR_NAME)
        }.toString()
            .run { File(this) }
            .run { deleteRecursively() }
    }

    @Throws(FileNotFoundException::class)
    fun saveCache(multiPathFile: MultiPathFile,inputStream: InputStream): Boolean {
        val cacheDir = StringBuilder().run {
            append(AppContextHolder.getContext().filesDir.absolutePath)
            append(File.separator)
            append(CACHE_DIR_NAME)
        }.toString()
            .run { File(this) }
        // A plain file at the directory path is deleted so that mkdirs can create the directory.
        if (cacheDir.exists() && !cacheDir.isDirectory) {
            if (!cacheDir.delete()) return false
        }
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) return false
        }
        val filename = MD5Utils.md5(multiPathFile.name + multiPathFile.link)
        return if (filename != null) {
            val downloadedFile = File(cacheDir, filename)
            // An old copy is deleted first, and if it cannot be deleted nothing is written.
            if (downloadedFile.exists() && !downloadedFile.delete()) return false
            // The stream opens outside the try, so its FileNotFoundException reaches the caller as
            // declared.
            FileOutputStream(downloadedFile).use {
                return try {
                    inputStream.copyTo(it)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes the partly written file so hasCache does not report it as cached.
                    downloadedFile.delete()
                    false
                }
            }
        } else false
    }

}
