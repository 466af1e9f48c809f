package cn.dalrinia.mobile.android.biz.settings

import unnamed.AccountList
import unnamed.BackupResult
import unnamed.IdentityTag
import unnamed.SettingsDataSharingState
import unnamed.SettingsLanguageUpdate
import unnamed.SettingsLoadingState
import unnamed.SettingsPrivacyLoading
import unnamed.SettingsSnapshot
import unnamed.SettingsUserProfile
import unnamed.SyncStatus
import unnamed.WorkspaceList

/**
 * Unless overridden, an implementation reports itself unavailable, has no session, and reset and
 * close do nothing.
 */
interface SettingsRustAccess {
    val isAvailable: Boolean
        get() = false
    val peekSession: SettingsRecorder?
        get() = null

    fun reset() = Unit
    fun close() = Unit
    suspend fun fetchSettings(): SettingsResult<SettingsSnapshot>
    fun currentSettings(): SettingsResult<SettingsSnapshot>
    suspend fun observeSettings(onChange: (SettingsSnapshot) -> Unit): SettingsResult<AutoCloseable?>
    /**
     * Unless overridden, no subscription is made and null is returned, so callers must treat null
     * as nothing to close.
     */
    suspend fun observeSessionEvents(onEvent: (SettingsLoadingState) -> Unit): AutoCloseable? = null
    suspend fun observeChanges(onChange: (SettingsPrivacyLoading) -> Unit): AutoCloseable? = null
    /**
     * Builds the call without running it: applyLanguage runs only when the returned lambda is
     * invoked, and again on every invocation.
     */
    fun prepareLanguageSelection(language: SettingsLanguage): suspend () -> SettingsResult<SettingsLanguageUpdate> =
        { applyLanguage(language) }

    suspend fun applyLanguage(language: SettingsLanguage): SettingsResult<SettingsLanguageUpdate>

    suspend fun fetchLocaleTag(): SettingsResult<String>
    suspend fun fetchAccountList(): SettingsCancellableResult<AccountList>
    suspend fun fetchWorkspaceSelection(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun fetchPendingSelection(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun fetchRecentSelection(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun fetchDefaultWorkspace(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun fetchDataSharing(): SettingsResult<SettingsDataSharingState>
    fun currentDataSharing(): SettingsResult<SettingsDataSharingState>
    suspend fun saveDataSharing(sharing: SettingsDataSharing): SettingsResult<SettingsDataSharingState>
    fun preparePersonalDataSharing(value: SettingsDataSharing): suspend () -> SettingsResult<SettingsDataSharingState> =
        { saveDataSharing(value) }

    /**
     * Unless overridden, sync status is reported as a TEMPORARILY_UNAVAILABLE failure rather than
     * thrown, so callers must handle Failure even when nothing is wired.
     */
    suspend fun fetchSyncStatus(): SettingsResult<SyncStatus> =
        SettingsResult.Failure(SettingsFailure.TEMPORARILY_UNAVAILABLE)
    suspend fun importBackup(data: ByteArray): SettingsResult<BackupResult>
    suspend fun loadUserProfile(): SettingsResult<SettingsUserProfile>
    suspend fun updateProfile(
        displayName: String,
        avatarUrl: String?,
        locale: String
    ): SettingsCancellableResult<Unit>

    suspend fun loadWorkspaces(): SettingsCancellableResult<WorkspaceList>
    fun prepareWorkspaceChoice(identityId: String): suspend () -> SettingsResult<SettingsWorkspaceSelection> =
        { selectWorkspace(identityId) }

    suspend fun selectWorkspace(identityId: String): SettingsResult<SettingsWorkspaceSelection>
    /**
     * Unless overridden, the result is always empty, whatever the input list holds.
     */
    fun mapWorkspaces(workspaces: List<SettingsWorkspace>): List<IdentityTag> = emptyList()
    suspend fun refreshToken(token: String): SettingsResult<String>
    suspend fun switchWorkspace(workspace: SettingsWorkspace): SettingsResult<SettingsWorkspace>
    fun addObserver(observer: () -> Unit)
    fun resolveManagementRoute(destination: SettingsManagementDestination): String
}
