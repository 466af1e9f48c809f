/*
 * Base for capture sources. It lazily builds a VideoCapturer through the subclass's createCapturer
 * and wraps it in a LocalStream2 made by the session's StreamFactory. setSession must supply that
 * factory before prepareCapture can create the stream. The start methods call prepareCaptureAsync
 * first so that the capturer exists, while the stop methods act on whatever has already been
 * created. The audioEnabled flag is kept separately, so a stream created later still starts muted
 * after stopAudioCapture. The "Async" variants check the thread and then run inline, and onDestroy
 * marks the component destroyed and drops the capturer and the stream.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.webrtc.mozi.VideoSink;

import owt.base.MediaConstraints;
import owt.base.VideoCapturer;
import owt.base.api.ILocalStream;

import unnamed.ApiError;
import android.annotation.Nullable;
import unnamed.LocalStream2;
import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.StreamFactory;
import unnamed.ThreadChecker;

/** 
 * Abstract capturer & LocalStream
 */
public abstract class MoziCapturer extends MoziComponent {
    public static final String TAG = "MoziCapturer";
    public Context context;
    public StreamFactory streamFactory;
    public VideoCapturer capturer;
    public LocalStream2 localStream;
    public VideoSink videoSink;
    /**
     * Remembered across stream creation: prepareCapture disables audio on a new stream while this
     * is false.
     */
    public boolean audioEnabled = true;
    public ThreadChecker threadChecker;

    public boolean isScreenCapture() {
        return (this instanceof ScreenCapture);
    }

    @Nullable
    public abstract VideoCapturer createCapturer(Context context);

    public abstract boolean hasAudio();

    public abstract String getCaptureType();

    public abstract void applyConfig(PublishConfig config);

    public abstract VideoConfig getVideoConfig(PublishConfig config);

    public void prepareCaptureAsync() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                prepareCapture();
            }
        });
    }

    public void runOnCaptureThread(Runnable r) {
        threadChecker.checkThread();
        // Nothing is posted; the runnable finishes before this method returns, so each "Async"
        // call completes synchronously on the caller's thread.
        r.run();   // already on thread
    }

    public final void prepareCapture() {
        if (isDestroyed()) return;

        DDLog.info(TAG, "prepareCapture: ".concat(getCaptureType()));
        // The capturer is created once and then reused. If createCapturer returns null, it is
        // tried again on the next call.
        if (capturer == null) {
            capturer = createCapturer(context);
        }
        // Without a StreamFactory, set by setSession, no stream is made and localStream stays
        // null.
        if (localStream == null && streamFactory != null) {
            localStream = streamFactory.createLocalStream(
                    capturer,
                    hasAudio() ? new MediaConstraints.AudioTrackConstraints() : null);
            localStream.screenShare = isScreenCapture();
            if (!audioEnabled) {
                DDLog.info(TAG, "new LocalStream disableAudio");
                localStream.setAudioEnabled(false);
            }
        }
    }

    public void startAudioCaptureAsync() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                startAudioCapture();
            }
        });
    }

    public final void startAudioCapture() {
        if (isDestroyed()) return;

        DDLog.info(TAG, "startAudioCapture: ".concat(getCaptureType()));
        // The flag is set before prepare, so a stream created by this call is not muted. An
        // existing stream is then enabled explicitly.
        audioEnabled = true;
        prepareCaptureAsync();
        if (localStream != null) {
            localStream.setAudioEnabled(true);
        }
    }

    public void startVideoCapture() {
        startVideoCapture(null);
    }

    public void startVideoCapture(ResultCallback6 callback) {
        if (isDestroyed()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("conf destroyed"));
            return;
        }

        DDLog.info(TAG, "startVideoCapture: ".concat(getCaptureType()));
        prepareCaptureAsync();
        // A null capturer after prepare means createCapturer produced nothing, and the callback
        // gets McsVideoDeviceNotDetected instead of a start.
        if (capturer != null) {
            capturer.startCapture();
            CallbackUtil.dispatchSuccess(callback, null);
        } else {
            McsError error = McsError.McsVideoDeviceNotDetected;
            CallbackUtil.dispatchFailure(callback, ApiError.of(error.code(), error.message()));
        }
    }

    public void stopAudioCaptureAsync() {
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                stopAudioCapture();
            }
        });
    }

    /**
     * Unlike the start methods this does not check isDestroyed, so it still updates the flag and
     * the stream after destroy.
     */
    public final void stopAudioCapture() {
        DDLog.info(TAG, "stopAudioCapture: ".concat(getCaptureType()));
        audioEnabled = false;
        if (localStream != null) {
            localStream.setAudioEnabled(false);
        }
    }

    public void stopVideoCapture() {
        stopVideoCapture(null);
    }

    public void stopVideoCapture(ResultCallback6 callback) {
        DDLog.info(TAG, "stopVideoCapture: ".concat(getCaptureType()));
        if (capturer != null) {
            try {
                // Errors from stopCapture are logged and turned into a failure callback, not
                // rethrown.
                capturer.stopCapture();
                CallbackUtil.dispatchSuccess(callback, null);
            } catch (Throwable e) {
                DDLog.logThrowable(TAG, e); // prevent crash
                CallbackUtil.dispatchFailure(callback,
                        ApiError.Companion.failure(" close camera failed"));
            }
        } else {
            // With no capturer there is nothing to stop, and this is reported as success.
            CallbackUtil.dispatchSuccess(callback, null);
        }
    }

    public String getFrameStatistics() {
        return null;
    }

    public final void applyResolution(VideoResolution videoResolution) {
        if (videoResolution != null) {
            if (capturer != null) {
                capturer.changeCaptureFormat(videoResolution.width, videoResolution.height, videoResolution.fps);
            }
            // The stream is refreshed with the capturer only when the stream, its inner stream and
            // the capturer all exist; a null resolution changes nothing.
            if (localStream != null && localStream.getStream() != null) {
                if (capturer != null) {
                    localStream.getStream().refresh(capturer);
                }
            }
        }
    }

    public void changeResolution(VideoResolution resolution) {
        applyResolution(resolution);
    }

    public final void disposeCapturer() {
        // The field is cleared even when dispose throws, so the failed capturer is not reused.
        if (capturer != null) {
            try {
                capturer.dispose();
            } catch (Throwable e) {
                DDLog.logThrowable(TAG, e); // prevent crash
            }
            capturer = null;
        }
        if (localStream != null) {
            // Only the reference is dropped here; no call is made on the stream.
            localStream = null;
        }
    }

    public LocalStream2 getLocalStream() {
        threadChecker.checkThread();
        return localStream;
    }

    public ILocalStream getPublishStream() {
        threadChecker.checkThread();
        return getOwtStream();
    }

    public final ILocalStream getOwtStream() {
        // The field is read once into a local so that the null check and getStream act on the same
        // object.
        LocalStream2 stream = localStream;
        return stream != null ? stream.getStream() : null;
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
        // A null session leaves streamFactory at its previous value.
        if (session != null) {
            streamFactory = session.getStreamFactory();
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before disposal, so prepareCapture and the start methods return early
        // from now on.
        destroyed = true;
        disposeCapturer();
    }

    @Deprecated
    public MoziCapturer(@NonNull Context context) {
        initContext(context);
    }

    /**
     * This constructor leaves context and threadChecker null.
     */
    public MoziCapturer() {
    }

    private void initContext(@NonNull Context context) {
        this.context = context;
        threadChecker = new ThreadChecker(TAG, true);
    }
}
