/*
 * Contract for a voice recorder with start, pause, cancel and release controls, volume and speed
 * settings, and a TextView for showing recording time. RecorderListener is notified of start,
 * progress with volume samples, errors, stop, success and completion with the recorded File.
 */
package unnamed;

import android.widget.TextView;

import java.io.File;
import java.util.List;

public interface VoiceRecorder {
    void start();

    Integer getDuration();

    void cancel();

    void release();

    void setStatusView(TextView recordingTimeTextView);

    void setVolume(float v);

    void setSpeed(float speed);

    void setPaused(boolean pause);

    boolean isRecording();
    void setListener(RecorderListener onVoiceMsg);

    interface RecorderListener{
        void onStart();
        void onError(String error);
        void onStop();
        void onSuccess(int duration, File mCurrentFile);
        void onProgress(long duration, List<Integer> volumes);
        /**
         * Carries a cancel flag, a text result and the volume samples on top of the duration and
         * file given to onSuccess.
         */
        void onComplete(int duration, File mCurrentFile, boolean cancel, String text, List<Integer> volumes);
    }
}
