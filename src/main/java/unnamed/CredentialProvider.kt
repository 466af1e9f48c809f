package unnamed

/** Hands out the current credentials (null when signed out). */
interface CredentialProvider {
    suspend fun currentCredentials(): StoredQwenNoteToken?
}
