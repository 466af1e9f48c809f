/*
 * Capture factory for a conference session. It builds frame, screen, cast and camera capturers
 * that share the session config and the audio device control passed at construction. Each screen
 * capture session is kept in a map under a generated id, and createAudioRecorder uses that id to
 * give the session's MediaProjection to the recorder thread. The screen capturer must be created
 * first, and its id passed as screenShareID, for the recorder to receive a projection.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.webrtc.mozi.CameraCaptureFactory;
import org.webrtc.mozi.CameraVideoCapturer;

import owt.base.ActionCallback;
import owt.base.AudioRecordThread;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioRecordThread;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.CaptureFactory;

public class MediaCaptureFactory implements CaptureFactory {
    public IAudioDeviceCtl audioDeviceCtl;
    public OwtSessionConfig sessionConfig;
    public Map<String, ScreenCaptureSession> sessions = new HashMap<>();

    public MediaCaptureFactory(OwtSessionConfig sessionConfig, IAudioDeviceCtl audioDeviceCtl) {
        this.sessionConfig = sessionConfig;
        this.audioDeviceCtl = audioDeviceCtl;
    }

    @Override
    public VideoCapturer2 createFrameCapturer(int width, int height, int maxFPS) {
        VideoCapturer2 capturer = new ScreenCapturer(this.sessionConfig, width, height, maxFPS);
        return capturer;
    }

    @Override
    public ScreenCapture2 createScreenCapturer(Context context, Intent screenCaptureIntent, int width, int height, int maxFPS) {
        StringBuilder sb = new StringBuilder();
        sb.append(ScreenCapture2.class.getSimpleName());
        sb.append("_");
        // Example id: the class's simple name, an underscore, then a random UUID, which keeps ids
        // distinct across calls.
        sb.append(UUID.randomUUID().toString());
        String id = sb.toString();
        ScreenCaptureSession session = new ScreenCaptureSession(id, context, screenCaptureIntent, width, height, maxFPS, this.sessionConfig);
        // Kept so that createAudioRecorder can later find this session's MediaProjection from the returned id.
        this.sessions.put(id, session);
        return session;
    }

    @Override
    public VideoCapturer3 createAudioCapturer(int mode, int width, int height, boolean isScreenDefaultFullScreen) {
        VideoCapturer3 capturer = new ScreenCastCapturer(mode, width, height, isScreenDefaultFullScreen);
        return capturer;
    }

    @Override
    public IAudioRecordThread createAudioRecorder(Context context, Intent data, String screenShareID, int validResolutionWidth, int validResolutionHeight, ActionCallback callback) {
        MediaProjection result = null;
        // An unknown or null screenShareID finds no session, so the recorder is built with a null
        // projection instead of failing here.
        ScreenCaptureSession session = this.sessions.get(screenShareID);
        if (session != null) {
            result = session.getMediaProjection();
        }
        return new AudioRecordThread(screenShareID, context, data, result, validResolutionWidth, validResolutionHeight, callback, this.audioDeviceCtl);
    }

    @Override
    public ICameraVideoCapture createCameraCapturer(Context context, ICameraVideoCapture.CameraOptions options, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // Camera capture goes to CameraCaptureFactory's multi-process variant with the shared
        // session config.
        return CameraCaptureFactory.createMultiProcess(context, options, eventsHandler, this.sessionConfig);
    }
}
