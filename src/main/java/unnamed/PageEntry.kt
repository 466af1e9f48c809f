package unnamed

/**
 * One page of the image viewer (QWImageViewerRequest.pages): its key, unique within the request,
 * its title, where the image comes from — a local file, a remote address, a barn path or a remote
 * artifact — and the name, MIME type and optional caption lines to show and save it under. The chat
 * image catalog, the markdown image, the artifact directory and the remote task pages build it; the
 * viewer reads [identity], [url] and [staticImageOnly], the remote task page compares [sourceType],
 * [sourceId] and [sourceName] to drop pages whose image changed.
 */
data class PageEntry(
    val key: String,
    val title: String,
    val localPath: String? = null,
    val remoteUrl: String? = null,
    val barnPath: String? = null,
    val remoteArtifactId: String? = null,
    val saveName: String? = null,
    val mimeType: String? = null,
    val caption: String? = null,
    val subtitle: String? = null,
    val staticImageOnly: Boolean = false,
) {
    /** The viewer's name for [key]. */
    val identity: String get() = key

    /** The name the file is shown and saved under, when it has one of its own. */
    val displayName: String? get() = saveName

    val name: String get() = title

    /** The kind of the first source the page has: local, remote, barn or artifact; none when it has none. */
    val sourceType: String
        get() = when {
            localPath != null -> "local"
            remoteUrl != null -> "remote"
            barnPath != null -> "barn"
            remoteArtifactId != null -> "artifact"
            else -> "none"
        }

    /** That source's path, address or id. */
    val sourceId: String? get() = localPath ?: remoteUrl ?: barnPath ?: remoteArtifactId

    val sourceName: String? get() = saveName

    /** The key the viewer keeps the original image under: the image's address, else the page key. */
    val url: String get() = remoteUrl ?: barnPath ?: remoteArtifactId ?: localPath ?: key

    /** Whether the page has any source to load its image from. */
    val isRenderable: Boolean get() = sourceId != null
}
