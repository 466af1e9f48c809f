/*
 * Adapts a TokenSource to the OfficePreviewTokenProvider interface for one fileId. The first token
 * is requested with that id, a refresh passes only the expired token, and closing closes the
 * source quietly.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import unnamed.MediaRequest as OfficePreviewToken
import unnamed.SuspendingCloseable as OfficePreviewTokenProvider
import unnamed.OfficePreviewAccess as TokenSource
import unnamed.closeQuietly

class CloudOfficePreviewTokenProvider(
    private val fileId: String,
    private val tokenSource: TokenSource,
) : OfficePreviewTokenProvider {
    override suspend fun initialToken(): Result<OfficePreviewToken> = tokenSource.initialToken(fileId)

    override suspend fun refreshToken(expiredToken: OfficePreviewToken): Result<OfficePreviewToken> =
        tokenSource.refreshToken(expiredToken)

    override fun close() {
        closeQuietly(tokenSource)
    }
}
