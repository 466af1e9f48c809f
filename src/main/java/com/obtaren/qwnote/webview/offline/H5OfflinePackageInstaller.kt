/*
 * Turns a downloaded zip into an H5OfflinePackage record, or into a Failed outcome carrying a
 * QNError code. install is the single public entry point, and both extractors share safeChild,
 * copy and their own limit objects. The steps run in a fixed order, so the inner tar is only
 * unpacked after the envelope has validated. Every check returns early with its own code, and the
 * finally block clears the staging tree on every path.
 */
package com.obtaren.qwnote.webview.offline

import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.webview.LimitedInputStream
import com.obtaren.qwnote.webview.utils.H5OfflineSemver
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile

/**
 * Installs one signed package: the zip envelope is extracted into a staging directory and
 * verified, its tar is extracted and the content tree validated, then the tree is moved to the
 * package's version directory. Staging is always removed; the index is the caller's to update.
 */
class H5OfflinePackageInstaller(
    private val storage: H5OfflinePackageStorage,
    private val zipLimits: H5OfflineZipLimits,
    private val tarLimits: H5OfflineArchiveLimits,
) {

    /**
     * currentIndex is only read, for the version check. The returned record still has to be merged
     * into the index by the caller, and the directory of an older installed version is left
     * untouched.
     */
    fun install(request: H5OfflinePackageInstallRequest, currentIndex: H5OfflinePackageIndex): H5OfflineInstallOutcome {
        if (!request.zipFile.isFile) {
            return failed(H5OfflinePackageManager.H5_OFFLINE_ZIP_MISSING, "zip=${request.zipFile.name}")
        }
        val staging = storage.createStagingDirectory()
            ?: return failed(H5OfflinePackageManager.H5_OFFLINE_EXTRACT_FAILED, "cannot create staging directory")
        try {
            val envelopeDir = File(staging, ENVELOPE_DIR)
            // A non-null failureReason means extraction stopped; partial files stay in staging
            // until the finally block removes them.
            extractZip(request.zipFile, envelopeDir).failureReason?.let {
                return failed(H5OfflinePackageManager.H5_OFFLINE_EXTRACT_FAILED, it)
            }
            val envelopeOutcome = H5OfflinePackageValidator.validateEnvelope(envelopeDir, request.publicKey)
            val envelope = envelopeOutcome.value
                ?: return failed(H5OfflinePackageManager.H5_OFFLINE_VALIDATION_FAILED, envelopeOutcome.failureReason.orEmpty())
            // The id comes from the signed envelope and is then passed to packageDirectory, so it
            // is checked before any path is built from it.
            if (!storage.isSafePackageId(envelope.packageId)) {
                return failed(H5OfflinePackageManager.H5_OFFLINE_VALIDATION_FAILED, "unsafe packageId")
            }
            val installed = currentIndex.find(envelope.packageId)
            // Equal versions are rejected too, so reinstalling the same version answers
            // VERSION_NOT_NEWER. A package not yet installed skips this check.
            if (installed != null && H5OfflineSemver.INSTANCE.compare(envelope.version, installed.version) <= 0) {
                return failed(
                    H5OfflinePackageManager.H5_OFFLINE_VERSION_NOT_NEWER,
                    "packageId=${envelope.packageId} version=${envelope.version} installed=${installed.version}",
                )
            }
            val contentDir = File(staging, CONTENT_DIR)
            val extracted = extractTar(envelope.tarFile, contentDir)
            extracted.failureReason?.let { return failed(H5OfflinePackageManager.H5_OFFLINE_EXTRACT_FAILED, it) }
            val contentOutcome = H5OfflinePackageValidator.validateContent(contentDir, envelope)
            val content = contentOutcome.value
                ?: return failed(H5OfflinePackageManager.H5_OFFLINE_VALIDATION_FAILED, contentOutcome.failureReason.orEmpty())
            val target = storage.packageDirectory(envelope.packageId, envelope.version)
            // Clears any leftover directory at the target so the rename lands on an empty path. If
            // renameTo returns false nothing is copied, and the result is PUBLISH_FAILED.
            target.deleteRecursively()
            target.parentFile?.mkdirs()
            if (!contentDir.renameTo(target)) {
                return failed(H5OfflinePackageManager.H5_OFFLINE_PUBLISH_FAILED, "packageId=${envelope.packageId}")
            }
            // totalBytes is the sum of the sizes declared in the tar headers, not the size of the
            // zip.
            return H5OfflineInstallOutcome.Installed(
                H5OfflinePackage(
                    envelope.packageId,
                    envelope.name,
                    envelope.version,
                    content.origins,
                    content.resourceCount,
                    extracted.totalBytes,
                    System.currentTimeMillis(),
                ),
            )
        } finally {
            // Also runs after a successful install, when the content directory has already been
            // moved out of staging.
            staging.deleteRecursively()
        }
    }

    /**
     * Per entry, checks run in this order: entry count, path safety, entry bytes while copying,
     * running total, then compression ratio. Directory entries count toward the limit but skip the
     * size checks.
     */
    private fun extractZip(zip: File, target: File): H5OfflineExtractOutcome = try {
        ZipFile(zip).use { archive ->
            var count = 0
            var total = 0L
            for (entry in archive.entries()) {
                // count is incremented before the comparison, so exactly maxEntryCount entries
                // pass and the next one fails.
                if (++count > zipLimits.maxEntryCount) return outcome(count, total, "too many zip entries")
                val file = safeChild(target, entry.name) ?: return outcome(count, total, "unsafe zip entry")
                if (entry.isDirectory) {
                    file.mkdirs()
                    continue
                }
                val written = archive.getInputStream(entry).use { copy(it, file, zipLimits.maxEntryBytes) }
                    ?: return outcome(count, total, "zip entry too large")
                total += written
                if (total > zipLimits.maxTotalBytes) return outcome(count, total, "zip too large")
                // A reported compressed size of 0 or -1 (unknown) is raised to 1 so the division
                // cannot fail. The ratio is whole-number division: 10000 bytes written from 100
                // compressed gives 100.
                val compressed = entry.compressedSize.coerceAtLeast(1L)
                if (written / compressed > zipLimits.maxCompressionRatio) return outcome(count, total, "zip entry ratio too high")
            }
            outcome(count, total, null)
        }
    } catch (error: IOException) {
        // Any IOException, including a file that is not a valid zip, reports zero counts.
        outcome(0, 0L, "zip read failed ${error.message}")
    }

    /** A plain (ustar) tar of regular files and directories. */
    private fun extractTar(tar: File, target: File): H5OfflineExtractOutcome = try {
        tar.inputStream().buffered().use { input ->
            var count = 0
            var total = 0L
            // Each header is one 512-byte block; entry data follows, padded up to the next block
            // boundary.
            val header = ByteArray(BLOCK)
            while (true) {
                if (!readFully(input, header)) return outcome(count, total, "truncated tar")
                // An all-zero block ends the archive; the second terminating block is not read.
                if (header.all { it.toInt() == 0 }) break
                // The ustar prefix field (offset 345, 155 bytes) is joined with "/" to the name
                // field (offset 0, 100 bytes), each cut at its first NUL.
                val name = field(header, 345, 155).let { prefix -> if (prefix.isEmpty()) "" else "$prefix/" } + field(header, 0, 100)
                // The size field is octal text, and an empty field counts as 0: "00000001750"
                // parses to 1000.
                val size = field(header, 124, 12).trim().ifEmpty { "0" }.toLongOrNull(8)
                    ?: return outcome(count, total, "bad tar size")
                // '0' and NUL mark regular files and '5' a directory. Any other type, such as a
                // symlink, fails the whole extraction.
                val type = header[156].toInt().toChar()
                if (++count > tarLimits.maxEntryCount) return outcome(count, total, "too many tar entries")
                val file = safeChild(target, name) ?: return outcome(count, total, "unsafe tar entry")
                when (type) {
                    '0', '\u0000' -> {
                        // The declared size is checked and added to the total before any data byte
                        // is read.
                        if (size > tarLimits.maxEntryBytes) return outcome(count, total, "tar entry too large")
                        total += size
                        if (total > tarLimits.maxTotalBytes) return outcome(count, total, "tar too large")
                        copy(LimitedInputStream(input, size), file, size) ?: return outcome(count, total, "tar entry too large")
                    }
                    '5' -> file.mkdirs()
                    else -> return outcome(count, total, "unsupported tar entry type=$type")
                }
                // Bytes to the next block boundary: size 1000 needs 24, size 1024 needs 0.
                val padding = (BLOCK - size % BLOCK) % BLOCK
                // skip may return fewer bytes than asked, and any shortfall is treated as a
                // truncated archive.
                if (type != '5' && input.skip(padding) != padding) return outcome(count, total, "truncated tar")
            }
            outcome(count, total, null)
        }
    } catch (error: IOException) {
        outcome(0, 0L, "tar read failed ${error.message}")
    }

    /**
     * Rejects empty names, absolute names and any ".." segment, splitting on both slash kinds. It
     * then requires the canonical path to lie strictly inside root, so a name resolving to root
     * itself, such as ".", also fails.
     */
    private fun safeChild(root: File, name: String): File? {
        if (name.isEmpty() || name.startsWith("/") || name.split('/', '\\').any { it == ".." }) return null
        val file = File(root, name)
        return if (file.canonicalPath.startsWith(root.canonicalPath + File.separator)) file else null
    }

    /** Copies at most [limit] bytes; null when the source holds more. */
    private fun copy(input: InputStream, file: File, limit: Long): Long? {
        file.parentFile?.mkdirs()
        var written = 0L
        file.outputStream().use { output ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                written += read
                // Bytes are counted before writing, so on overflow the last buffer is not written;
                // the partial file is left for the staging cleanup.
                if (written > limit) return null
                output.write(buffer, 0, read)
            }
        }
        return written
    }

    /**
     * Loops because a single read may return fewer bytes than asked. Returns false if the stream
     * ends before the buffer is full.
     */
    private fun readFully(input: InputStream, buffer: ByteArray): Boolean {
        var offset = 0
        while (offset < buffer.size) {
            val read = input.read(buffer, offset, buffer.size - offset)
            if (read < 0) return false
            offset += read
        }
        return true
    }

    /**
     * Decodes the bytes as UTF-8, up to the first NUL or the end of the field.
     */
    private fun field(header: ByteArray, offset: Int, length: Int): String {
        var end = offset
        while (end < offset + length && header[end].toInt() != 0) end++
        return String(header, offset, end - offset, Charsets.UTF_8)
    }

    private fun outcome(count: Int, total: Long, reason: String?) = H5OfflineExtractOutcome(count, total, reason)

    private fun failed(code: String, reason: String) = H5OfflineInstallOutcome.Failed(QNError(code, reason))

    private companion object {
        const val ENVELOPE_DIR = "envelope"
        const val CONTENT_DIR = "content"
        const val BLOCK = 512
    }
}
