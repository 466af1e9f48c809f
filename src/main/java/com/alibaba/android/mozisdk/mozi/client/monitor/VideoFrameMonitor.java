/*
 * Accumulates video send frame counters, split into screen sharing and camera, from MCS video send
 * monitor events. setSession stores the client and registers this object as an MCS listener, and
 * onDestroy removes it. onMcsEvent adds each event's duration and frame counts to one of two
 * counter sets, and reportMetrics writes the totals as strings into the dimension map.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Map;

import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

import unnamed.ItemRegistry;
import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import unnamed.RemoteStream2;

public class VideoFrameMonitor extends MoziComponent implements MoziClient2.McsEventListener {
    public static final String TAG = "VideoFrameMonitor";

    public static final String DURATION_KEY = "duration";
    public static final String CAPTURE_FRAMES_KEY = "capture_out_frames";
    public static final String ENCODER_FRAMES_KEY = "encoder_in_frames";
    public static final String ENCODED_FRAMES_KEY = "encoded_frames";
    public static final String SCREEN_ON_KEY = "screen_on";

    /**
     * Running sums over all events with screen_on true; never reset.
     */
    public long screenDuration;
    public long screenCaptureOut;
    public long screenEncodeIn;
    public long screenEncodeOut;

    /**
     * Running sums for events with screen_on false while the camera was open.
     */
    public long cameraDuration;
    public long cameraCaptureOut;
    public long cameraEncodeIn;
    public long cameraEncodeOut;

    public MoziClient2 client;

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;

        this.client = session;
        session.addMcsListener(this);
    }

    @Override
    public void reportMetrics(Map<String, String> dimension, Map<String, Double> metrics) {
        // Values go into dimension as strings, metrics is untouched, and the sums are not reset
        // after reporting.
        if (dimension != null) {
            dimension.put("scr_dur", String.valueOf(screenDuration));
            dimension.put("scr_cap_out", String.valueOf(screenCaptureOut));
            dimension.put("scr_encode_in", String.valueOf(screenEncodeIn));
            dimension.put("scr_encode_out", String.valueOf(screenEncodeOut));

            dimension.put("cam_dur", String.valueOf(cameraDuration));
            dimension.put("cam_cap_out", String.valueOf(cameraCaptureOut));
            dimension.put("cam_encode_in", String.valueOf(cameraEncodeIn));
            dimension.put("cam_encode_out", String.valueOf(cameraEncodeOut));
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // client is assigned in setSession, which must run before this.
        client.removeMcsListener(this);
    }

    @Override
    public void onMcsEvent(McsEvent event) {
        if (event == null) return;
        // Every other event code is ignored.
        if (event.getCode() != McsCode.kMcsVideoSendMonitor.getCode()) return;

        String attr = event.getAttr();
        try {
            // An unparsable attr or a missing key throws here or in the reads below. The catch
            // then logs it, and nothing is added, since all five reads finish before any sum
            // changes.
            JSONObject attrObject = new JSONObject(attr);
            long dur = attrObject.getLong(DURATION_KEY);
            long captureFrames = attrObject.getLong(CAPTURE_FRAMES_KEY);
            long encoderFrames = attrObject.getLong(ENCODER_FRAMES_KEY);
            long encodedFrames = attrObject.getLong(ENCODED_FRAMES_KEY);
            boolean isScreenOn = attrObject.getBoolean(SCREEN_ON_KEY);
            // Screen sharing takes precedence over an open camera. Example: duration 2000 with 60
            // captured, 58 into the encoder and 57 encoded, screen off and camera open, adds those
            // to the camera sums; with the camera closed the event is dropped.
            if (isScreenOn) {
                screenDuration += dur;
                screenCaptureOut += captureFrames;
                screenEncodeIn += encoderFrames;
                screenEncodeOut += encodedFrames;
            } else if (client.getCameraController().isCameraOpen()) {
                cameraDuration += dur;
                cameraCaptureOut += captureFrames;
                cameraEncodeIn += encoderFrames;
                cameraEncodeOut += encodedFrames;
            }
        } catch (Exception e) {
            DDLog.logThrowable(TAG, e);
        }
    }

    /**
     * These remaining listener callbacks do nothing; only onMcsEvent feeds the counters.
     */
    @Override
    public void onServerRejoin(String recordId, String[] streamIds) {

    }

    @Override
    public void onSignalDisconnected(int code) {

    }

    @Override
    public void onSignalHeartbeatAlive() {

    }

    @Override
    public void onSignalHeartbeatTimeout() {

    }

    @Override
    public void onParticipantJoin(ItemRegistry registry) {

    }

    @Override
    public void onParticipantLeave(ItemRegistry registry) {

    }

    @Override
    public void onStreamAdded(RemoteStream2 remoteStream) {

    }

    @Override
    public void onStreamRemoved(RemoteStream2 remoteStream) {

    }
}
