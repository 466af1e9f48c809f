package owt.base.api;

/**
 * The screen-share audio recorder (a thread recording the media projection's playback audio into
 * the conference), as CaptureFactory.createAudioRecorder hands it out and the screen-cast audio
 * component drives it.
 */
public interface IAudioRecordThread {

    /** Asked before the media projection is stopped; true when the listener took care of it. */
    interface MediaProjectionStopInterceptor {
        boolean onMediaProjectionNeedStop(String projectionId);
    }

    void start();

    /** Whether recorded audio is fed to the conference (false: recording goes on, nothing is sent). */
    void enable(boolean enabled);

    /** Whether the recorder switches the audio mode while it records. */
    void enableSetMode(boolean enabled);

    String getMediaProjectionId();

    void setMediaProjectionStopInterceptor(MediaProjectionStopInterceptor interceptor);

    void stopMediaProjection();

    void stopThread();
}
