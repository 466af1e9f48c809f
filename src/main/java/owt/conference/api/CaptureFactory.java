/*
 * Declares factory methods that build capture sources from caller-supplied sizes, frame rates and
 * audio settings, two of them taking the Android screen-capture permission Intent.
 */
package owt.conference.api;

import android.content.Context;
import android.content.Intent;

import org.webrtc.mozi.CameraVideoCapturer;

import owt.base.ActionCallback;
import owt.base.api.IAudioRecordThread;

import unnamed.ScreenCapture2;
import unnamed.VideoCapturer2;
import unnamed.VideoCapturer3;

public interface CaptureFactory {
    VideoCapturer2 createFrameCapturer(int width, int height, int fps);

    ScreenCapture2 createScreenCapturer(Context context, Intent mediaProjectionPermissionResultData, int width, int height, int fps);

    VideoCapturer3 createAudioCapturer(int sampleRate, int channelNumber, int bits, boolean echoCancellationForAudioTrack);

    IAudioRecordThread createAudioRecorder(Context context, Intent mediaProjectionPermissionResultData, String outputFile, int sampleRate, int channelNumber, ActionCallback callback);

    /**
     * CameraOptions starts its min and max frame rate, display orientation, preview format and
     * publish size and rate at -1 for unset values, and the handler receives the camera's events.
     */
    ICameraVideoCapture createCameraCapturer(Context context, ICameraVideoCapture.CameraOptions options, CameraVideoCapturer.CameraEventsHandler handler);
}
