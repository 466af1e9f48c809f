package unnamed

import java.util.Locale

/**
 * Picks a file's MIME type from what is known about it, through the platform's extension table
 * ([lookup]: AndroidMimeTypeLookup): resolve(url, mimeType, fileName, contentLocation).
 * A declared type is kept unless it is blank or the generic application/octet-stream; otherwise the
 * extension of fileName, then of contentLocation, then of url's path decides; failing all, the
 * declared type (possibly null) is returned. Parameters ("; charset=…") are dropped.
 */
class MimeTypeLookup(private val lookup: ExtensionResolver) {
    fun resolve(url: String?, mimeType: String?, fileName: String?, contentLocation: String?): String? {
        val declared = mimeType?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }
        if (declared != null && declared != GENERIC) return declared
        for (name in listOf(fileName, contentLocation, url)) {
            val extension = extensionOf(name) ?: continue
            lookup.mimeTypeForExtension(extension)?.let { return it }
        }
        return declared
    }

    private fun extensionOf(name: String?): String? {
        val path = name?.substringBefore('?')?.substringBefore('#')?.substringAfterLast('/') ?: return null
        val dot = path.lastIndexOf('.')
        if (dot < 0 || dot == path.length - 1) return null
        return path.substring(dot + 1).lowercase(Locale.ROOT)
    }

    private companion object {
        const val GENERIC = "application/octet-stream"
    }
}
