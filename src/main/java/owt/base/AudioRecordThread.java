/*
 * Wraps an OwtScreenAudioCapture built at construction. start resolves a media projection, either
 * the one passed in or one obtained from the screen-capture permission result, and begins
 * recording with the stored sample rate, channel count and callback. enable and enableSetMode
 * write the capture's flags directly. stopThread stops recording, and stopMediaProjection stops
 * the projection unless an installed interceptor claims the stop, so the two are separate calls.
 */
package owt.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioRecordThread;
import owt.base.log.OwtLog;
import owt.conference.capturer.OwtScreenAudioCapture;

/**
 * The screen-share audio recorder the capture factory hands out: records the media projection's
 * playback audio into an external audio source of the device control, through the screen audio
 * capture's record thread.
 */
public class AudioRecordThread implements IAudioRecordThread {
    private static final String TAG = "AudioRecordThread";

    private final String mediaProjectionId;
    private final Context context;
    private final Intent data;
    private final int sampleRate;
    private final int channelCount;
    private final ActionCallback callback;
    private final OwtScreenAudioCapture capture;
    /**
     * Not final: start fills it from the permission result when none was passed in, and
     * stopMediaProjection stops whichever projection ended up here.
     */
    private MediaProjection projection;
    private MediaProjectionStopInterceptor interceptor;

    public AudioRecordThread(String mediaProjectionId, Context context, Intent data, MediaProjection projection,
                             int sampleRate, int channelCount, ActionCallback callback, IAudioDeviceCtl deviceCtl) {
        this.mediaProjectionId = mediaProjectionId;
        this.context = context;
        this.data = data;
        this.projection = projection;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.callback = callback;
        this.capture = new OwtScreenAudioCapture(context, deviceCtl);
    }

    @Override
    public void start() {
        // Without a screen capture session of this id, the projection comes from the permission result.
        if (projection == null && data != null) {
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The result code is fixed to RESULT_OK, so data must be the result of an accepted
            // screen-capture request; with neither a projection nor data, startRecording receives
            // null.
            projection = manager.getMediaProjection(Activity.RESULT_OK, data);
        }
        capture.startRecording(projection, sampleRate, channelCount, callback);
    }

    @Override
    public void enable(boolean enabled) {
        capture.sendEnabled = enabled;
    }

    @Override
    public void enableSetMode(boolean enabled) {
        capture.setModeEnabled = enabled;
    }

    @Override
    public String getMediaProjectionId() {
        return mediaProjectionId;
    }

    @Override
    public void setMediaProjectionStopInterceptor(MediaProjectionStopInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void stopMediaProjection() {
        // When the interceptor returns true, the projection is left running and is not stopped
        // here.
        if (interceptor != null && interceptor.onMediaProjectionNeedStop(mediaProjectionId)) {
            OwtLog.i(TAG, "stopMediaProjection taken by the interceptor");
            return;
        }
        if (projection != null) {
            projection.stop();
        }
    }

    @Override
    public void stopThread() {
        // Only the recording ends; the projection keeps running until stopMediaProjection is
        // called.
        capture.stopRecording();
    }
}
