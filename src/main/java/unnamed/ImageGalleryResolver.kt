package unnamed

/**
 * The image gallery the artifact directory opens when an image is tapped: the listing's image
 * files in listing order, and where the tapped one stands among them.
 */
object ImageGalleryResolver {

    class Selection(val images: List<DownloadEntry>, val legacyStartIndex: Int)

    /** Null when the tapped path is not one of the listing's images. */
    fun resolve(entries: List<DownloadEntry>, path: String): Selection? {
        val images = entries.filter { !it.isDirectory && it.isImage }
        val index = images.indexOfFirst { it.id == path }
        return if (index < 0) null else Selection(images, index)
    }
}
