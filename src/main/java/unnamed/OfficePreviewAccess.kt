package unnamed

/**
 * The office preview's access to the signed-in session's file preview: the first preview token of
 * a file (by its path), a fresh token for an expired one, and a file's download URL. Every failure
 * comes back as a failed Result; closing cancels what is still running.
 */
interface OfficePreviewAccess : AutoCloseable {
    suspend fun initialToken(barnPath: String): Result<MediaRequest>

    suspend fun refreshToken(token: MediaRequest): Result<MediaRequest>

    suspend fun downloadUrl(barnPath: String): Result<String>

    override fun close()
}
