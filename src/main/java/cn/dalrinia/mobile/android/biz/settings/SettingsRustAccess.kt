/*
 * Declares the contract the settings feature uses for subscription, language, privacy, workspace,
 * avatar, nickname and account cancellation operations, each returning a SettingsResult or
 * SettingsCancellableResult rather than throwing. Default members make a bare implementation
 * report itself unavailable, hand out no session, and treat reset and close as no-ops. The prepare
 * methods only capture their argument in a suspend lambda that calls the matching apply, save or
 * select method later, so nothing runs until the caller invokes that lambda.
 */
package cn.dalrinia.mobile.android.biz.settings

import unnamed.CancellationCodeState
import unnamed.CancellationOverview
import unnamed.DataSharingState
import unnamed.ImConnectionsAccess
import unnamed.SettingsLanguageUpdate
import unnamed.SettingsLoadingState
import unnamed.SettingsPrivacyLoading
import unnamed.SettingsSubscription
import unnamed.WorkspaceSuggestion

interface SettingsRustAccess {
    /**
     * Defaults to false, so an implementation that does not override it reports itself as
     * unavailable.
     */
    val isAvailable: Boolean
        get() = false
    fun peekSession(): SettingsRecorder? = null

    fun reset() = Unit
    fun close() = Unit
    suspend fun refreshSubscription(): SettingsResult<SettingsSubscription>
    fun subscriptionSnapshot(): SettingsResult<SettingsSubscription>
    /**
     * Unlike the language and change observers, this has no default and wraps its handle in a
     * SettingsResult, so a failure comes back as a result instead of null.
     */
    suspend fun observeSubscription(observer: (SettingsSubscription) -> Unit): SettingsResult<AutoCloseable>
    /**
     * Both observers default to null instead of a handle, so callers must treat null as there
     * being no subscription to close.
     */
    suspend fun observeLanguage(listener: (SettingsLoadingState) -> Unit): AutoCloseable? = null
    suspend fun observeChanges(listener: (SettingsPrivacyLoading) -> Unit): AutoCloseable? = null
    fun prepareLanguageSelection(language: SettingsLanguage): suspend () -> SettingsResult<SettingsLanguageUpdate> =
        { applyLanguage(language) }

    suspend fun applyLanguage(language: SettingsLanguage): SettingsResult<SettingsLanguageUpdate>

    suspend fun workspaceAdministrationLink(): SettingsResult<String>
    suspend fun sendCancellationCode(): SettingsCancellableResult<CancellationCodeState>
    suspend fun confirmWorkspaceSwitch(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun requestTargetSeat(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun recheckTargetSeat(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun dismissWorkspaceSelection(): SettingsResult<SettingsWorkspaceSelection>
    suspend fun refreshPrivacyIfStale(): SettingsResult<DataSharingState>
    fun cachedPrivacy(): SettingsResult<DataSharingState?>
    suspend fun saveDataSharing(value: SettingsDataSharing): SettingsResult<DataSharingState>
    fun preparePersonalDataSharing(value: SettingsDataSharing): suspend () -> SettingsResult<DataSharingState> =
        { saveDataSharing(value) }

    /**
     * Unless overridden, IM connections are reported as a TEMPORARILY_UNAVAILABLE failure rather
     * than thrown, so callers must handle Failed even when nothing is wired.
     */
    suspend fun createImConnections(): SettingsResult<ImConnectionsAccess> =
        SettingsResult.Failed(SettingsFailure.TEMPORARILY_UNAVAILABLE)
    suspend fun uploadAvatar(image: ByteArray): SettingsResult<AvatarUploadOutcome>
    suspend fun load(): SettingsResult<SettingsState>
    suspend fun submitCancellation(
        reason: String,
        detail: String?,
        verificationCode: String
    ): SettingsCancellableResult<Unit>

    suspend fun cancellationOverview(): SettingsCancellableResult<CancellationOverview>
    fun prepareWorkspaceChoice(identityId: String): suspend () -> SettingsResult<SettingsWorkspaceSelection> =
        { selectWorkspaceChoice(identityId) }

    suspend fun selectWorkspaceChoice(identityId: String): SettingsResult<SettingsWorkspaceSelection>
    /**
     * Defaults to an empty list whatever the input, so suggestions are dropped unless this is
     * overridden.
     */
    fun mapWorkspaces(suggestions: List<SettingsWorkspace>): List<WorkspaceSuggestion> = emptyList()
    suspend fun updateNickname(nickname: String): SettingsResult<String>
    suspend fun selectWorkspace(workspace: SettingsWorkspace): SettingsResult<SettingsWorkspace>
    fun addObserver(listener: () -> Unit)
    fun resolveManagementRoute(destination: SettingsManagementDestination): String
}
