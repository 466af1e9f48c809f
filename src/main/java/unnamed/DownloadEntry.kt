package unnamed

/**
 * One entry of the artifact directory of a chat: a file or a folder, its size and time, and, for
 * files that came from a listening task, where they came from. Java code reads the fields under
 * the names the row view uses (id, isFolder, presentation, listening, sizeBytes as a Long, none
 * for a folder).
 */
class DownloadEntry(
    @JvmField val token: String,
    @JvmField val name: String,
    @JvmField val isDirectory: Boolean,
    sizeBytes: ULong?,
    @JvmField val mimeType: String?,
    @JvmField val isImage: Boolean,
    @JvmField val modifiedAt: String?,
    @JvmField val listeningPresentation: ArtifactListeningPresentation?,
    @JvmField val listeningSource: ArtifactListeningSource?,
) {
    /** The size in bytes; the directory reports it unsigned, and none for a folder. */
    @JvmField
    val sizeBytes: Long? = sizeBytes?.toLong()

    /** The token the directory knows the entry by. */
    @JvmField
    val id: String = token

    @JvmField
    val isFolder: Boolean = isDirectory

    @JvmField
    val presentation: ArtifactListeningPresentation? = listeningPresentation

    @JvmField
    val listening: ArtifactListeningSource? = listeningSource

    /** A folder has nothing to download. */
    val isDone: Boolean get() = isDirectory

    val fileName: String get() = name

    /** The title a listening task gave the file, if it has one. */
    val displayName: String? get() = listeningPresentation?.title

    override fun equals(other: Any?): Boolean =
        other is DownloadEntry &&
            token == other.token &&
            name == other.name &&
            isDirectory == other.isDirectory &&
            sizeBytes == other.sizeBytes &&
            mimeType == other.mimeType &&
            isImage == other.isImage &&
            modifiedAt == other.modifiedAt &&
            listeningPresentation == other.listeningPresentation &&
            listeningSource == other.listeningSource

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + isDirectory.hashCode()
        result = result * 31 + sizeBytes.hashCode()
        result = result * 31 + (mimeType?.hashCode() ?: 0)
        result = result * 31 + isImage.hashCode()
        result = result * 31 + (modifiedAt?.hashCode() ?: 0)
        result = result * 31 + (listeningPresentation?.hashCode() ?: 0)
        result = result * 31 + (listeningSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DownloadEntry(token=$token, name=$name, isDirectory=$isDirectory, sizeBytes=$sizeBytes, " +
            "mimeType=$mimeType, isImage=$isImage, modifiedAt=$modifiedAt, " +
            "listeningPresentation=$listeningPresentation, listeningSource=$listeningSource)"
}
