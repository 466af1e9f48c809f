package unnamed

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Tells a downloaded file's content type from its first bytes through the sniffer (the file
 * downloader asks it when neither the request nor the response names a specific type).
 */
class ContentTypeDetector(private val sniffer: ContentTypeSniffer) {
    /** The sniffed type, or null when the sniffer cannot tell or the file cannot be read. */
    fun detect(file: File): String? =
        try {
            // Buffered, so the sniffer can mark and reset.
            BufferedInputStream(FileInputStream(file)).use(sniffer::sniffContentType)
        } catch (_: IOException) {
            null
        }
}
