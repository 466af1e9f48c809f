/*
 * Caches images that were sent successfully as downscaled PNG files and finds them again for
 * previews. freeze reads each attachment through the ContentResolver, writes it into this
 * instance's own directory, and records the path under both its resource id and its file name.
 * findPreview tries the resource-id map first and falls back to the file-name map, returning only
 * paths whose file still exists. clearForIdentityDeparture empties both maps and deletes the
 * directory. cleanupLegacyDirectories removes sibling directories left by other instances.
 */
package cn.dalrinia.mobile.android.biz.chat.composer.cache

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.rendersMimeAsImage
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ChatSentImageCache
import unnamed.ImageAttachment
import unnamed.logAttributesOf

/**
 * Android 发送成功图片本地缓存。
 *
 * 发送成功后将图片按采样缩放后以 PNG 持久化到缓存目录，
 * 并登记资源 id 与文件名到缓存路径的映射。
 * 每个实例使用新的 UUID 子目录隔离旧缓存。
 */
class AndroidChatSentImageCache(
    private val contentResolver: ContentResolver,
    cacheRoot: File,
) : ChatSentImageCache {
    /**
     * A random UUID in the name gives every instance a fresh directory, so older files are
     * reachable only through cleanupLegacyDirectories.
     */
    private val cacheDir = File(
        cacheRoot,
        "$DIRECTORY_PREFIX-${UUID.randomUUID()}"
    )
    /**
     * Holds one path per resource id, so a later freeze with the same id replaces the earlier
     * path.
     */
    private val pathByResourceId = ConcurrentHashMap<String, String>()
    /**
     * One file name can map to several paths, because different turns can send files with the same
     * name.
     */
    private val pathsByFileName = ConcurrentHashMap<String, MutableSet<String>>()

    /**
     * 按资源 id 查询发送成功图片预览路径，未命中时按文件名回退。
     */
    override suspend fun findPreview(resourceId: String, fileName: String): String? = withContext(Dispatchers.IO) {
        val exactMatch = resourceId
            .takeIf { it.isNotBlank() }
            ?.let { lookupValidPath(pathByResourceId, it) }
        // The file-name fallback runs only when there was no exact hit and the name is not blank.
        val fileNameMatch = if (exactMatch != null || fileName.isBlank()) {
            null
        } else {
            findPathByFileName(fileName)
        }
        val found = exactMatch ?: fileNameMatch
        Log.debug(
            "sent preview lookup settled",
            "chat",
            logAttributesOf(
                "exact_match" to (exactMatch != null),
                "file_name_match" to (fileNameMatch != null),
                "found" to (found != null),
            ),
        )
        found
    }

    /**
     * 通过 ContentResolver 读取图片，缩放持久化，并登记资源 id 与文件名映射。
     *
     * @param clientTurnId 用于派生缓存文件名
     */
    override suspend fun freeze(
        clientTurnId: String,
        inputs: List<ImageAttachment>,
    ): List<String?> = withContext(Dispatchers.IO) {
        // The result matches the inputs in size and order, with null where an image could not be
        // persisted.
        inputs.mapIndexed { index, image ->
            val path = persistImage(clientTurnId, index, image)
            Log.debug(
                "sent image freeze settled",
                "chat",
                logAttributesOf(
                    "frozen" to (path != null),
                    "resource_id_length" to image.resourceId.length,
                    "file_name_length" to image.fileName.length,
                ),
            )
            // Only persisted images are indexed, and blank ids or names are never used as keys.
            if (path != null) {
                image.resourceId
                    .takeIf { it.isNotBlank() }
                    ?.let { pathByResourceId[it] = path }
                image.fileName
                    .takeIf { it.isNotBlank() }
                    ?.let { pathsByFileName.computeIfAbsent(it) { ConcurrentHashMap.newKeySet() }.add(path) }
            }
            path
        }
    }

    /**
     * 清理同级目录下其他实例遗留的缓存目录。
     */
    suspend fun cleanupLegacyDirectories() {
        withContext(Dispatchers.IO) {
            val parent = cacheDir.parentFile ?: return@withContext
            // Matches only directories whose name contains the prefix and excludes this instance's
            // own directory.
            parent.listFiles()
                ?.filter { it.isDirectory && it.name != cacheDir.name && it.name.contains(DIRECTORY_PREFIX) }
                ?.forEach { file ->
                    file.listFiles()?.forEach { it.delete() }
                    // Deleting a directory succeeds only once it is empty, which is why its files
                    // are deleted first.
                    file.delete()
                }
        }
    }

    /**
     * 身份跨越时清除当前身份的发送图片缓存索引与文件。
     */
    suspend fun clearForIdentityDeparture() {
        withContext(Dispatchers.IO) {
            pathByResourceId.clear()
            pathsByFileName.clear()
            cacheDir.deleteRecursively()
        }
    }

    private fun persistImage(clientTurnId: String, index: Int, image: ImageAttachment): String? {
        // A non-image MIME type or a missing url yields null, so no file is written and nothing is
        // mapped.
        if (!rendersMimeAsImage(image.mimeType)) return null
        val sourceUrl = image.url ?: return null
        val sourceUri = Uri.parse(sourceUrl) ?: return null
        // getOrNull turns any exception from opening, decoding or writing into a null result.
        return runCatching {
            // 读取原始尺寸
            val dimOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // This pass decodes only the bounds, and a second stream is opened below because this
            // one is consumed.
            contentResolver.openInputStream(sourceUri)?.use { BitmapFactory.decodeStream(it, null, dimOpts) }
            val w = dimOpts.outWidth
            val h = dimOpts.outHeight
            // This inline non-local return exits persistImage directly. An undecodable source
            // leaves the width at -1, giving null.
            if (w <= 0 || h <= 0) return null

            // 计算采样系数，使宽高均不超过 1024
            val sampleSize = computeSampleSize(w, h)
            val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val bitmap = contentResolver.openInputStream(sourceUri)?.use {
                BitmapFactory.decodeStream(it, null, decodeOpts)
            } ?: return null

            cacheDir.mkdirs()
            // A name-based UUID keeps raw turn-id characters out of the file name, and the same
            // turn and index always produce the same file, which gets overwritten.
            val safeTurnId = UUID.nameUUIDFromBytes(clientTurnId.toByteArray())
                .toString()
            val file = File(cacheDir, "$safeTurnId-$index.png")
            try {
                val compressed = FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }
                if (!compressed) return null
                file.absolutePath
            } finally {
                // The bitmap is recycled on success, on a failed compress, and on exceptions.
                bitmap.recycle()
            }
        }.getOrNull()
    }

    /**
     * Stale paths are skipped here but not removed, unlike in lookupValidPath.
     */
    private fun findPathByFileName(fileName: String): String? =
        pathsByFileName[fileName]
            ?.filter { File(it).isFile }
            ?.firstOrNull()

    private fun lookupValidPath(map: ConcurrentHashMap<String, String>, key: String): String? {
        val path = map[key] ?: return null
        if (File(path).isFile) return path
        // 文件已不存在时移除过期映射
        map.remove(key, path)
        return null
    }

    /** 根据原始尺寸计算 inSampleSize（2 的幂次，宽高均不超过 1024） */
    private fun computeSampleSize(width: Int, height: Int): Int {
        var size = 1
        // For 3000x2000, size 1 gives 3000 and size 2 gives 1500, both above 1024, and size 4
        // gives 750x500, so 4 is returned. Because of integer division, a width of 2049 stops at
        // 2.
        while (width / size > 1024 || height / size > 1024) {
            size *= 2
        }
        return size
    }

    private companion object {
        const val DIRECTORY_PREFIX = "chat-sent-images"
        const val THUMBNAIL_SIZE = 512
    }
}
