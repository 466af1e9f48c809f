/*
 * Builds the note session state for the logged-in account. It reads the account summary, fetches
 * the current credentials, then reads the summary again. It returns Ready only when both reads
 * give the same userId and a device identifier is present. Every other case maps to Idle,
 * PhoneUnbound, Disconnected or Failed, and only cancellation escapes as an exception.
 */
package cn.dalrinia.mobile.android.biz.qwennote

import com.alibaba.dalrinia.core.QwenNoteTokenBridge
import com.alibaba.dalrinia.core.QwenNoteTokenFailure
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SettingsFailure
import com.alibaba.dalrinia.core.WorkspaceDirectoryBridge
import java.util.concurrent.CancellationException
import unnamed.LoginConfig
import unnamed.NoteSource
import unnamed.QwenNoteLogger

/**
 * 从已登录的 Rust 会话里取 token 与设备标识，组装 [QwenNoteSessionState]。
 *
 * 底层依赖：
 * - [WorkspaceDirectoryBridge]：账户摘要里的 userId
 * - [QwenNoteTokenBridge]：通义笔记凭证 appKey / authToken / 元链接 endpoint
 * - [Session]：设备标识（deviceIdentifier）
 *
 * 账户摘要在 token 取回前后各读一次，防止异步中途切账号导致错用 token。
 * 错误分类：服务/存储类异常一律 Failed；RefreshUnsupported 为 Disconnected。
 */
class RustQwenNoteCredentialSource(
    private val session: Session,
    loginConfig: LoginConfig,
) : NoteSource {

    // 构造期绑定 loginConfig，每次 loadNote 都复用同一个 bridge
    private val workspaceBridge = session.getWorkspaceDirectory(loginConfig)

    override suspend fun loadNote(): QwenNoteSessionState {
        return try {
            val accountBefore = workspaceBridge.currentAccountSummary()
            // A null credential set leaves nothing to bind, so the result is Idle and the second
            // account read never runs.
            val credentials = session.getQwenNoteToken().currentCredentials() ?: return QwenNoteSessionState.Idle.INSTANCE
            val accountAfter = workspaceBridge.currentAccountSummary()

            // Example: the first read gives userId "u1" and the second gives "u2", so sameAccount
            // is false and Idle is returned even though credentials were fetched.
            val sameAccount = accountAfter.userId == accountBefore.userId
            // The device identifier is the value returned by getLocale().
            val deviceIdentifier = session.getLocale()
            // 账号在 token 异步取回过程中被切换，丢弃当前结果避免串号
            if (!sameAccount) return QwenNoteSessionState.Idle.INSTANCE

            if (deviceIdentifier == null) {
                QwenNoteLogger.INSTANCE.warn("credential resolve: deviceIdentifier is null, cannot bind token")
                return QwenNoteSessionState.Disconnected.INSTANCE
            }
            // Reaching this point means both reads matched, so accountBefore.userId equals the
            // second read's userId.
            QwenNoteSessionState.Ready(
                credentials.appKey,
                credentials.accessToken,
                deviceIdentifier,
                credentials.metaLinkEndpoint,
                accountBefore.userId,
            )
        } catch (cause: CancellationException) {
            // This catch must stay ahead of the RuntimeException one. CancellationException is a
            // RuntimeException, and rethrowing it keeps coroutine cancellation from being reported
            // as Failed.
            throw cause
        } catch (failure: QwenNoteTokenFailure) {
            // Only the failure's simple class name is logged, never its contents.
            QwenNoteLogger.INSTANCE.warn("credential resolve failed: type=${failure::class.simpleName}")
            // The value of this when is the result of loadNote, so every listed failure subtype
            // maps to exactly one session state.
            when (failure) {
                is QwenNoteTokenFailure.Unauthenticated,
                is QwenNoteTokenFailure.Cancelled,
                -> QwenNoteSessionState.Idle.INSTANCE
                is QwenNoteTokenFailure.PhoneUnbound -> QwenNoteSessionState.PhoneUnbound.INSTANCE
                is QwenNoteTokenFailure.SessionStorageUnavailable,
                is QwenNoteTokenFailure.TemporarilyUnavailable,
                is QwenNoteTokenFailure.RetryBackoffInEffect,
                -> QwenNoteSessionState.Failed.INSTANCE
                is QwenNoteTokenFailure.RefreshUnsupported -> QwenNoteSessionState.Disconnected.INSTANCE
            }
        } catch (failure: SettingsFailure) {
            QwenNoteLogger.INSTANCE.warn("credential account summary unavailable")
            // Any SettingsFailure yields Failed, no matter which call raised it.
            QwenNoteSessionState.Failed.INSTANCE
        } catch (cause: RuntimeException) {
            QwenNoteLogger.INSTANCE.warn("credential resolve crashed: type=${cause::class.simpleName}")
            // This is the fallback for other runtime exceptions. Exceptions that are not
            // RuntimeException, and Errors, still propagate to the caller.
            QwenNoteSessionState.Failed.INSTANCE
        }
    }
}
