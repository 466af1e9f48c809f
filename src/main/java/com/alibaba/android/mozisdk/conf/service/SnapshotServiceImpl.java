/*
 * Snapshot helper that hands image capture requests to the session's Mozi session controllers. A
 * YUV frame request queries the subscription controller for the stream's info and passes on only
 * its image. Camera captures go to the video controller's takeSnapshot, and the two capture
 * methods differ only in the boolean flag. Every call needs onCreate to have stored the session
 * first.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.YuvImage;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.CallbackUtil;

import owt.base.utils.GrayUtil;

import unnamed.ApiError;
import unnamed.ImageCaptureListener;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.Snapshot;
import unnamed.VideoEffectFilterBase;
import unnamed.YuvImageHolder;

/**
 * Snapshot capture helper service.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class SnapshotServiceImpl extends BaseService implements ImageCaptureListener {

    public static final String TAG = "SnapshotService";

    /**
     * This flag is computed once at creation from the session's OWT config through
     * GrayUtil.applyCamera2Refactor.
     */
    public boolean useCamera2;

    public volatile boolean capturing = false;

    public VideoEffectFilterBase video;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;
        this.useCamera2 = GrayUtil.applyCamera2Refactor(confSession.getOwtConfig());
    }


    @Override
    public void onYuvFrame(String streamId, ResultCallback6<YuvImage> callback6) {
        // The stream id is passed through unchanged. A query failure reaches the caller as a
        // failure with the same ApiError.
        session.getMoziSession().getSubscriptionController().queryStreamInfo(streamId, new ResultCallback6<Snapshot>() {
            @Override
            public void onSuccess(Snapshot result) {
                // The Snapshot from queryStreamInfo is expected to be a YuvImageHolder, and only its
                // image reaches the caller.
                CallbackUtil.dispatchSuccess(callback6, ((YuvImageHolder) result).image);
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback6, error);
            }
        });
    }

    @Override
    public void onCapture(ResultCallback6<Bitmap> callback6) {
        // Same camera snapshot as onCaptureBitmap, differing only in the boolean passed.
        session.getMoziSession().getVideoController().takeSnapshot(false, callback6);
    }

    @Override
    public void onCaptureBitmap(ResultCallback6<Bitmap> callback6) {
        // This passes true where onCapture passes false. Success and failure go straight to the
        // caller's callback, with no wrapping.
        session.getMoziSession().getVideoController().takeSnapshot(true, callback6);
    }

}
