package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context

import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.LeaseState

import com.alibaba.dalrinia.core.FilePreviewBridge
import com.alibaba.dalrinia.core.filePreview

import unnamed.LoginFlowController
import unnamed.MediaRequest
import unnamed.OfficePreviewAccess
import unnamed.SessionLease

object AndroidOfficePreviewAccessFactory {

    /**
     * Never returns null: every missing dependency or failure yields the shared
     * UnavailableOfficePreviewAccess.
     */
    fun create(context: Context): OfficePreviewAccess {
        val app = context.applicationContext as? DalriNiaApplication ?: return UnavailableOfficePreviewAccess
        val dependencies = app.dependencies
        val (lease, preview) = currentFilePreview(dependencies) ?: return UnavailableOfficePreviewAccess
        // isCurrent checks the lease captured here, so the adapter goes stale once sessionScope no
        // longer reports this lease as current.
        return RustOfficePreviewAdapter(
            bridge = preview,
            enabledSupplier = { dependencies.sessionScope.isCurrentLease(lease) },
        )
    }

    /**
     * The current Available lease and its signed-in session's file preview bridge (a new bridge: the caller closes
     * it), or null when a step is missing. The office access and the other preview activities reach the bridge here.
     */
    fun currentFilePreview(dependencies: ApplicationDependencies): Pair<SessionLease, FilePreviewBridge>? {
        // Only an Available lease state proceeds; any other state falls back.
        val lease = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease ?: return null
        val loginFlow = lease.host as? LoginFlowController ?: return null
        val session = loginFlow.currentSession() ?: return null
        // Exceptions from the filePreview bridge lookup also fall back instead of propagating.
        val preview = runCatching { session.filePreview }.getOrNull() ?: return null
        return lease to preview
    }

    // Fallback whose every request fails, used when no session is available.
    object UnavailableOfficePreviewAccess : OfficePreviewAccess {
        override suspend fun downloadUrl(url: String): Result<String> =
            Result.failure(IllegalStateException())

        override fun close() = Unit

        override suspend fun refreshToken(request: MediaRequest): Result<MediaRequest> =
            Result.failure(IllegalStateException())

        override suspend fun initialToken(url: String): Result<MediaRequest> =
            Result.failure(IllegalStateException())
    }
}
