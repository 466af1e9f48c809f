/*
 * Snapshot service for p2p sessions that captures YUV frames from the session's remote stream.
 * Both bitmap capture entry points fail at once with a "not supported" error.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p

import android.graphics.Bitmap
import android.graphics.YuvImage
import com.alibaba.android.mozisdk.conf.service.BaseService
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict
import com.alibaba.android.mozisdk.mozi.client.stream.StreamSnapshotHelper
import com.alibaba.android.mozisdk.utils.CallbackUtil
import unnamed.ApiError
import unnamed.ImageCaptureListener
import unnamed.ResultCallback6

/**
 * P2P Snapshot service.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
class P2PSnapshotServiceImpl : BaseService(), ImageCaptureListener {

    override fun onCapture(callback: ResultCallback6<Bitmap>?) {
        CallbackUtil.dispatchFailure(callback, ApiError.failure("not supported"))
    }

    override fun onCaptureBitmap(callback: ResultCallback6<Bitmap>?) {
        CallbackUtil.dispatchFailure(callback, ApiError.failure("not supported"))
    }

    override fun onYuvFrame(streamId: String?, callback: ResultCallback6<YuvImage>?) {
        // Casts the inherited session, so a session that is not a P2pSession throws
        // ClassCastException here.
        val session = session as P2pSession
        if (session.remoteStream == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.failure("no stream"))
        } else {
            // Builds a new helper on each call and passes it the callback, so the helper delivers
            // the frame or the error.
            val snapshotHelper = StreamSnapshotHelper()
            snapshotHelper.capture(session.remoteStream!!, callback)
        }
    }
}
