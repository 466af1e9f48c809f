package unnamed

/**
 * The remote file preview's name for the image viewer's page ([PageEntry]): the local copy of the
 * file, the remote path it was requested under (the remote artifact id), the name to save it under
 * and whether only its first frame is shown. [isImage] is not kept: a page whose image is not a
 * plain image file (an SVG) gets its image through the viewer's page source loader instead.
 */
typealias ImageViewerItem = PageEntry

@Suppress("UNUSED_PARAMETER")
fun ImageViewerItem(
    key: String,
    title: String,
    localPath: String? = null,
    fileName: String? = null,
    requestPath: String? = null,
    isImage: Boolean = true,
    staticAsset: Boolean = false,
): PageEntry = PageEntry(
    key = key,
    title = title,
    localPath = localPath,
    remoteArtifactId = requestPath,
    saveName = fileName,
    staticImageOnly = staticAsset,
)
