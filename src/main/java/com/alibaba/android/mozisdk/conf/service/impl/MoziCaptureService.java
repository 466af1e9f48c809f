/*
 * Binds to the session's Mozi client and registers with its video controller as the capture
 * listener. It then applies the engine's default beauty setting through setCaptureEnabled.
 * Capturers are attached to, detached from and looked up in the client's video processor.
 * isCapturing reports the flag that setCaptureEnabled last wrote and does not query the client.
 * bindSession must run before initCapture, because initCapture dereferences moziClient.
 */
package com.alibaba.android.mozisdk.conf.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.HashMap;
import java.util.Map;

import owt.base.McsCode;

import unnamed.CaptureController;
import unnamed.CapturerListener;
import android.annotation.NonNull;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class MoziCaptureService extends BaseService implements CaptureController, CapturerListener {

    public static final String TAG = "MoziCaptureService";

    /**
     * Taken from session.getMoziSession(). The capturer methods check it for null, but initCapture
     * and setCaptureEnabled do not.
     */
    public MoziClient2 moziClient;

    public IConfSession confSession;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;
        // Bind Mozi
        bindSession(confSession);
        // init capture
        initCapture();
    }

    private void bindSession(@NonNull IConfSession session) {
        this.confSession = session;
        this.moziClient = session.getMoziSession();
    }

    private void initCapture() {
        // Registers this service as the controller's listener before the initial beauty state is
        // applied.
        moziClient.getVideoController().setListener(this);
        // The starting state follows the engine config's isBeautifyDefault, so isCapturing reports
        // it as soon as onCreate completes.
        boolean beautifyDefault = ConfEngine.InstanceHolder.getInstance().getEngineConfig().isBeautifyDefault;
        setCaptureEnabled(beautifyDefault);
    }

    @Override
    public boolean isCapturing() {
        // Reports the same flag that setCaptureEnabled writes.
        return captureEnabled;
    }

    // stand-in: no evidence of the engine's behaviour (the client's NetworkMonitor holds no such switch):
    // the last value setCaptureEnabled handed to the client's beauty switch.
    private boolean captureEnabled;

    @Override
    public void attachCapturer(MoziCapturer capturer) {
        // With no client bound the capturer is ignored, and nothing is thrown.
        if (moziClient != null) {
            moziClient.getVideoProcessor().addCapturer(capturer);
        }
    }

    @Override
    public void detachCapturer(MoziCapturer capturer) {
        if (moziClient != null) {
            moziClient.getVideoProcessor().removeCapturer(capturer);
        }
    }

    @Override
    public MoziCapturer createCapturer(String sourceId) {
        // Looks the capturer up in the processor by sourceId rather than building one here.
        // Returns null when no client is bound.
        if (moziClient == null) {
            return null;
        }
        return moziClient.getVideoProcessor().getCapturer(sourceId);
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        DDLog.info(TAG, "setBeautifyEnabled " + enabled);
        if (checkDestroyed()) {
            return;
        }
        captureEnabled = enabled;
        moziClient.setBeautyEnabled(enabled);
    }

    @Override
    public void onCaptureStarted(MoziCapturer capturer, Map<String, String> params) {
        ConfTracker.getInstance();
        McsCode.kMcsVideoStartCaptureSuccess.getCode();
    }

    @Override
    public void onCaptureProgress(MoziCapturer capturer, Map<String, String> params) {
        ConfTracker.getInstance();
        McsCode.kMcsVideoStartCaptureFailed.getCode();
    }

    @Override
    public void onCaptureFinished(MoziCapturer capturer, Map<String, String> params, String reason) {
        // A non-empty reason is stored under "errorDescription". A new one-entry map is made when
        // params is null. Otherwise the caller's map itself is modified.
        if (!TextUtils.isEmpty(reason)) {
            if (params == null) {
                params = new HashMap<>(1);
            }
            params.put("errorDescription", reason);
        }
        ConfTracker.getInstance();
        McsCode.kMcsVideoOpenDeviceFailed.getCode();
    }

    @Override
    public void onCaptureFailed(MoziCapturer capturer, String reason) {
        return;
    }

    @Override
    public void onCaptureWarning(MoziCapturer capturer, String reason) {
        if (!TextUtils.isEmpty(reason)) {
            Map<String, String> params = new HashMap<>(1);
            params.put("errorDescription", reason);
        }
        ConfTracker.getInstance();
        McsCode.kMcsVideoCameraFreezed.getCode();
    }

    @Override
    public void onCaptureStopped(MoziCapturer capturer) {
        return;
    }
}
