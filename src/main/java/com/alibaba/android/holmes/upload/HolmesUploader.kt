package com.alibaba.android.holmes.upload

import com.alibaba.dingtalk.holmes.HolmesService
import com.alibaba.wukong.upload.BaseHolmesUploader
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the Holmes log files of a time range into one zip for upload (the app's BaseHolmesUploader): the
 * files in the Holmes directory last written within [start, end], plus, with tags, the files whose names
 * carry one of them. When nothing can be packed (Holmes not initialized, no files, an I/O failure) the
 * result is a text file holding the reason instead of a zip; the caller owns and deletes the result.
 */
class HolmesUploader(
    private val directory: () -> String? = { HolmesService.instance.getHolmesDir() },
) : BaseHolmesUploader() {

    override fun getUploadMode(): Int = MODE_DEFAULT

    override fun createFile(start: Long, end: Long): File? = createFileWithTags(start, end)

    override fun createFileWithTags(start: Long, end: Long, vararg tags: String): File? {
        val dir = directory()?.takeIf { it.isNotEmpty() }?.let(::File) ?: return null
        val outDir = File(dir.parentFile ?: dir, OUTPUT_DIR)
        if (!outDir.isDirectory && !outDir.mkdirs()) return null
        val name = "holmes_${start}_${end}_${UUID.randomUUID()}"
        val files = dir.listFiles().orEmpty().filter { file ->
            file.isFile && (file.lastModified() in start..end || tags.any { it.isNotEmpty() && file.name.contains(it) })
        }
        if (files.isEmpty()) return failure(outDir, name, "no Holmes log files between $start and $end")
        val zip = File(outDir, "$name.zip")
        return try {
            ZipOutputStream(zip.outputStream().buffered()).use { out ->
                for (file in files) {
                    out.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            zip
        } catch (error: IOException) {
            zip.delete()
            failure(outDir, name, "unable to pack Holmes logs: ${error.message.orEmpty()}")
        }
    }

    private fun failure(outDir: File, name: String, reason: String): File? = try {
        File(outDir, "$name.txt").apply { writeText(reason) }
    } catch (_: IOException) {
        null
    }

    private companion object {
        const val OUTPUT_DIR = "holmes_upload_tmp"
    }
}
