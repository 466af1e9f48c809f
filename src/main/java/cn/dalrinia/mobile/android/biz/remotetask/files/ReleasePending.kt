/*
 * Releases a pending thumbnail request by handing off to the request's own release method.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private fun releasePending(pending: RemoteArtifactThumbnailRequests.Request) { pending.release() }
