package unnamed

/**
 * The remote task page's name for the image viewer's page ([PageEntry]): a cloud or uploaded image
 * by its local id (the barn path it is stored under), an artifact by its path (the remote artifact
 * id), shown under [PageEntry.title] and saved under the file name.
 */
typealias ImageItem = PageEntry

fun ImageItem(
    id: String,
    title: String,
    localId: String? = null,
    fileName: String? = null,
    mimeType: String? = null,
    artifactPath: String? = null,
): PageEntry = PageEntry(
    key = id,
    title = title,
    barnPath = localId,
    remoteArtifactId = artifactPath,
    saveName = fileName,
    mimeType = mimeType,
)

/** The page's local id: the barn path its image is stored under. */
val PageEntry.localId: String? get() = barnPath

/** The page's artifact path: the remote artifact it shows. */
val PageEntry.artifactPath: String? get() = remoteArtifactId
