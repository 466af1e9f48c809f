/*
 * Captures the device's playback audio through a MediaProjection and pushes it as 16-bit PCM into
 * an external audio source obtained from IAudioDeviceCtl. startRecording, under this object's
 * monitor, creates one background thread. That thread builds the AudioRecord, optionally switches
 * the audio mode to normal, starts recording, reports the outcome through the caller's callback,
 * then reads full buffers until its running flag is cleared. stopRecording only signals the thread
 * and forgets it; the thread itself stops and releases the AudioRecord and external source and
 * restores the saved mode. Errors are logged and forwarded to a static ErrorCallback when one is
 * set.
 */
package owt.conference.capturer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

import org.webrtc.mozi.audio.ExternalAudioSource;
import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.api.IAudioDeviceCtl;
import owt.base.OwtError;
import owt.base.log.OwtLog;

import unnamed.AssertUtil;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PlaybackCaptureHelper;
import unnamed.StringConcat;
import androidx.annotation.RequiresApi;

public class OwtScreenAudioCapture {
  public static final boolean DEBUG = false;
  public static final int RETRY_COUNT = 10;
  public static final int TIMEOUT_MS = 100;
  public static final String TAG = "OwtScreenAudioCapture";
  public static final int CHANNEL_COUNT = 2;
  @Nullable
  public AudioRecordThread2 recordThread = null;
  public interface ErrorCallback{
    public void onError(String message);
    public void onInitError(String message);
    public void onStartError(
            WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String message
    );
  }

  /**
   * Mode to restore after recording; MODE_INVALID means nothing is saved, so a second save keeps
   * the first mode instead of overwriting it with the normal mode set earlier.
   */
  public int savedAudioMode = AudioManager.MODE_INVALID;
  public Context context;
  public AudioManager audioManager;
  public IAudioDeviceCtl deviceCtl;
  /** Whether recorded audio is handed to the external source (false: recording goes on, nothing is sent). */
  public volatile boolean sendEnabled = true;
  /** Whether the record thread switches the audio mode to normal while it records. */
  public volatile boolean setModeEnabled = true;
  /**
   * Audio thread which keeps calling AudioRecord.read() waiting for audio
   * to be recorded. Feeds recorded data to the external audio source
   * using onDataIsRecorded().
   * This thread uses a Process.THREAD_PRIORITY_URGENT_AUDIO priority.
   */
  public class AudioRecordThread2 extends Thread {
    /**
     * Cleared by stopThread from another thread; volatile so the read loop sees the change at its
     * next check.
     */
    public volatile boolean running = true;

    @Nullable
    public AudioRecord audioRecord = null;

    public int sampleRate;
    public int channelCount;
    public MediaProjection projection;

    public MediaProjection getProjection(){return projection;}
    public ActionCallback callback;
    public AudioRecordThread2(@NonNull String name, MediaProjection projection, int sampleRate, int channelCount, ActionCallback
            callback) {
      super(name);
      this.projection = projection;
      this.sampleRate = sampleRate;
      this.channelCount = channelCount;
      this.callback = callback;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public final int initAudioRecord(Context context, MediaProjection projection, int sampleRate, int channelCount) {
      if (context == null || projection == null) {
        return -1;
      }
      int channelMask = channelMaskFor(channelCount);
      // Only playback whose usage is media, unknown or game is captured.
      AudioPlaybackCaptureConfiguration configuration = PlaybackCaptureHelper.createBuilder(projection)
              .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
              .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
              .addMatchingUsage(AudioAttributes.USAGE_GAME)
              .build();

      AudioFormat audioFormat = new AudioFormat.Builder()
              .setEncoding(ENCODING_PCM_16BIT)
              .setSampleRate(sampleRate)
              .setChannelMask(channelMask)
              .build();
      // Twice the platform minimum; for example a minimum of 3840 gives 7680, and with an external
      // buffer of 1920 the max below picks 7680.
      int minBufferSize = AudioRecord.getMinBufferSize(
              sampleRate,
              channelMask,
              ENCODING_PCM_16BIT
      ) * 2;

      // Created before the AudioRecord so its buffer size can take part in sizing the record
      // buffer.
      externalSource = deviceCtl.createExternalAudioSource(sampleRate, channelCount);
      int externalAudioSourceBufferSize = externalSource.getBufferSize();

      StringBuilder  stringBuilder = new StringBuilder();
      stringBuilder.append("ScreencastAudioRecord minBufferSize: ");
      stringBuilder.append(minBufferSize);
      stringBuilder.append(" externalAudioSourceBufferSize:");
      stringBuilder.append(externalAudioSourceBufferSize);
      OwtLog.d(TAG, stringBuilder.toString());

      int bufferSizeInBytes = Math.max(minBufferSize, externalAudioSourceBufferSize);
      try {
        audioRecord = new AudioRecord.Builder()
                .setAudioFormat(audioFormat)
                .setBufferSizeInBytes(bufferSizeInBytes)
                .setAudioPlaybackCaptureConfig(configuration)
                .build();
      } catch (Exception e) {
        OwtLog.e(TAG, "ScreencastAudioRecord AudioRecord build Exception:" + Log.getStackTraceString(e));
        reportInitError("AudioRecord ctor error: " + e.getMessage());
        releaseAudioResources();
        return -2;
      }
      if (audioRecord == null	|| audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
        reportInitError("Failed to create a new AudioRecord instance");
        releaseAudioResources();
        return -3;
      }
      logAudioRecordInfo();
      logBufferSize();
      return 1;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final void logAudioRecordInfo() {
      OwtLog.d(TAG, "ScreencastAudioRecord AudioRecord: "
              + "session ID: " + audioRecord.getAudioSessionId()
              + ", channels: " + audioRecord.getChannelCount()
              + ", sample rate: " + audioRecord.getSampleRate());
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void logBufferSize() {
      // getBufferSizeInFrames needs API 23, hence the runtime version check.
      if (WebRtcAudioUtils.runningOnMarshmallowOrHigher()) {
        OwtLog.d(TAG, "ScreencastAudioRecord AudioRecord: "
                + "buffer size in frames: " + audioRecord.getBufferSizeInFrames());
      }
    }

    /**
     * Resets savedAudioMode to MODE_INVALID after restoring, so a repeat call changes nothing.
     */
    public final void restoreAudioMode() {
      OwtLog.i(TAG, "ScreencastAudioRecord stopRecording setMode:"+savedAudioMode);
      if(savedAudioMode != AudioManager.MODE_INVALID) {
        audioManager.setMode(savedAudioMode);
        savedAudioMode = AudioManager.MODE_INVALID;
      }
    }

    /**
     * Each resource is set to null after release, so repeat calls skip it; the release time is
     * logged because AudioRecord.release can take noticeable time.
     */
    public final void releaseAudioResources() {
      OwtLog.d(TAG,"ScreencastAudioRecord releaseAudioResources");
      if (audioRecord != null) {
        OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.release start");
        long start = SystemClock.elapsedRealtime();
        audioRecord.release();
        long now = SystemClock.elapsedRealtime();
        OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.release:"+(now-start));
        audioRecord = null;
      }
      if(externalSource != null) {
        deviceCtl.releaseExternalAudioSource(externalSource);
        externalSource = null;
      }
    }

    public final void saveAudioModeAndSetNormal() {
      // Get the current value of the audio mode before setting it to a new mode.
      if (savedAudioMode == AudioManager.MODE_INVALID) {
        savedAudioMode = audioManager.getMode();
      }
      OwtLog.i(TAG, "ScreencastAudioRecord startRecording getMode:"+savedAudioMode);
      audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Returns false after reporting a start error if startRecording throws or the record is not in
     * the recording state afterwards.
     */
    public final boolean startAudioRecording() {
      try {
        audioRecord.startRecording();
      } catch (IllegalStateException e) {
        reportStartError(WebRtcAudioRecord.AudioRecordStartErrorCode.AUDIO_RECORD_START_EXCEPTION,
                "AudioRecord.startRecording failed: " + e.getMessage());
        return false;
      }
      if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
        reportStartError(WebRtcAudioRecord.AudioRecordStartErrorCode.AUDIO_RECORD_START_STATE_MISMATCH,
                "AudioRecord.startRecording failed - incorrect state :"
                        + audioRecord.getRecordingState());
        return false;
      }
      return true;
    }

    /**
     * Only sets the flag; the thread notices it after its current read returns, and all cleanup
     * happens on the record thread.
     */
    public void stopThread() {
      OwtLog.d(TAG, "ScreencastAudioRecord stopThread");
      running = false;
    }

    @Nullable
    public ExternalAudioSource externalSource;

    @Override
    public void run() {
      // Urgent audio priority keeps the blocking read loop from falling behind other work.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
      OwtLog.d(TAG, "ScreencastAudioRecord AudioRecordThread" + WebRtcAudioUtils.getThreadInfo());
      int err = initAudioRecord(context, projection, sampleRate, channelCount);
      // The mode has not been changed yet, so no restore is needed; the wrapper callback from
      // startRecording clears recordThread if it still points here.
      if(err < 0){
        ActionCallbackUtil.onFail(callback, new OwtError(StringConcat.concatWithInt("startScreenCastAudio init fail:",
        err)));
        return;
      }
      if (setModeEnabled) {
        saveAudioModeAndSetNormal();
      }
      boolean started = startAudioRecording();
      if(started) {
        // Success is reported before the first read, once recording has actually started.
        ActionCallbackUtil.onSuccess(callback, null);
        requireTrue(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        System.nanoTime();

        // Reads go straight into the external source's buffer, and onDataIsRecorded receives only
        // the byte count, so the samples must already sit there; the read size is that buffer's
        // capacity, not the AudioRecord buffer size.
        ByteBuffer byteBuffer = externalSource.getByteBuffer();
        int bufferByteCount = byteBuffer.capacity();
        while (running) {
          // Read audio data at the desired sample rate.
          int bytesRead = audioRecord.read(byteBuffer, bufferByteCount );
          // Only completely filled buffers are forwarded; for example a read of 960 into a
          // capacity of 1920 is logged as a failure and dropped, and the loop continues.
          if (bytesRead == bufferByteCount) {
            // Rechecks running so a buffer completed after a stop request is not forwarded.
            if (running && sendEnabled) {
              externalSource.onDataIsRecorded(bytesRead);
            }
          } else {
            String errorMessage = StringConcat.concatWithInt("AudioRecord.read failed: ", bytesRead);
            OwtLog.e(TAG, "ScreencastAudioRecord " + errorMessage);
            // Only ERROR_INVALID_OPERATION ends the loop; other short or negative results are
            // logged and reading continues.
            if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
              running = false;
              reportRuntimeError(errorMessage);
              // Clears the reference under the monitor only if it still names this thread, so a
              // later startRecording can create a new thread without this one clearing a newer
              // one.
              synchronized (OwtScreenAudioCapture.this) {
                if (recordThread == this) {
                  recordThread = null;
                }
              }
            }
          }
        }

        // Teardown order: restore the audio mode, stop the record, then release the record and the
        // external source.
        restoreAudioMode();

        try {
          if(audioRecord != null) {
            OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.stop start");
            long start = SystemClock.elapsedRealtime();
            audioRecord.stop();
            long now = SystemClock.elapsedRealtime();
            OwtLog.i(TAG, "ScreencastAudioRecord audioRecord.stop:"+(now-start));
          }
        } catch (IllegalStateException e) {
          OwtLog.e(TAG,"ScreencastAudioRecord AudioRecord.stop failed: " + e.getMessage());
        }
        releaseAudioResources();
      } else {
        // Here the failure callback runs after cleanup. Through the wrapper in startRecording it
        // also clears recordThread if it still refers to this thread.
        restoreAudioMode();
        releaseAudioResources();
        ActionCallbackUtil.onFail(callback, new OwtError("startScreenCastAudio startRecording fail"));
      }
    }
  }

  /**
   * A count of 1 gives mono; any other value, including 0 or 6, gives left plus right stereo.
   */
  public final int channelMaskFor(int channelCount) {
    return (channelCount == 1) ? AudioFormat.CHANNEL_IN_MONO : (AudioFormat.CHANNEL_IN_LEFT | AudioFormat.CHANNEL_IN_RIGHT);
  }

  // Reports a failed assertion when the condition is false.
  public static void requireTrue(boolean condition) {
    // AssertUtil.fail is called only when the condition is false.
    if (!condition) {
      AssertUtil.fail("Expected condition to be true");
    }
  }
  /**
   * Same value as AudioFormat.ENCODING_PCM_16BIT.
   */
  public final static int ENCODING_PCM_16BIT = 2;
  public final static int CHANNEL_IN_MONO = AudioFormat.CHANNEL_IN_MONO;

  /**
   * Static, so one handler is shared by every instance; while it is null, errors are only logged.
   */
  public static @Nullable
  OwtScreenAudioCapture.ErrorCallback errorCallback;
  public final void reportRuntimeError(String message) {
    OwtLog.e(TAG, "ScreencastAudioRecord Run-time recording error: " + message);
    WebRtcAudioUtils.logAudioState(TAG);
    if (errorCallback != null) {
      errorCallback.onError(message);
    }
  }
  public final void reportInitError(String message) {
    OwtLog.e(TAG, "ScreencastAudioRecord Init recording error: " + message);
    WebRtcAudioUtils.logAudioState(TAG);
    if (errorCallback != null) {
      errorCallback.onInitError(message);
    }
  }
  public final void reportStartError(
          WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String message) {
    OwtLog.e(TAG, "ScreencastAudioRecord Start recording error: " + errorCode + ". " + message);
    WebRtcAudioUtils.logAudioState(TAG);
    if (errorCallback != null) {
      errorCallback.onStartError(errorCode, message);
    }
  }

  public static void setErrorCallback(OwtScreenAudioCapture.ErrorCallback errorCallback1) {
    OwtLog.d(TAG, "ScreencastAudioRecord Set error callback");
    errorCallback = errorCallback1;
  }

  public enum AudioRecordStartErrorCode
  {
    AUDIO_RECORD_START_EXCEPTION,
    AUDIO_RECORD_START_STATE_MISMATCH,
  }
  /**
   * The AudioManager is fetched once here and used for every later mode save and restore.
   */
  public OwtScreenAudioCapture(@NonNull Context context, @NonNull IAudioDeviceCtl deviceCtl) {
    this.context = context;
    audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    this.deviceCtl = deviceCtl;
  }
  /**
   * A second call while a thread exists reports success at once, without checking that thread's
   * state or the new arguments.
   */
  public synchronized void startRecording(final MediaProjection projection, int sampleRate, int channelCount, final ActionCallback callback) {
    OwtLog.d(TAG, "ScreencastAudioRecord startRecording");
    if(recordThread != null) {
      OwtLog.d(TAG, "ScreencastAudioRecord startRecording twice");
      ActionCallbackUtil.onSuccess(callback, null);
      return;
    }
    // The wrapper callback needs the thread it belongs to, which does not exist until the
    // constructor returns; self[0] is filled before start, so the callback, which runs only on
    // that thread, sees it.
    final AudioRecordThread2[] self = new AudioRecordThread2[1];
    recordThread = new AudioRecordThread2("AudioRecordJavaThread", projection, sampleRate, channelCount,
            new ActionCallback() {
              @Override
              public void onSuccess(Object result) {
                ActionCallbackUtil.onSuccess(callback, result);
              }

              @Override
              public void onFailure(OwtError owtError) {
                // Runs on the record thread; holding the monitor keeps the compare and the stop
                // from interleaving with startRecording or stopRecording on other threads, and the
                // nested synchronized stopRecording re-enters the same lock.
                synchronized (OwtScreenAudioCapture.this) {
                  if (recordThread == self[0]) {
                    stopRecording();
                  }
                }
                // The caller's failure callback runs after the lock is released.
                ActionCallbackUtil.onFail(callback, owtError);
              }
            });
    self[0] = recordThread;
    recordThread.start();
  }

  /**
   * Returns at once and teardown finishes asynchronously, so a startRecording right after this can
   * start a new thread while the old one is still releasing its AudioRecord.
   */
  public synchronized void stopRecording() {
    OwtLog.d(TAG, "ScreencastAudioRecord stopRecording");
    if(recordThread ==null) {
      OwtLog.d(TAG, "ScreencastAudioRecord stopRecording do nothing");
      return;
    }
    recordThread.stopThread();
    recordThread = null;
  }


  /**
   * Returns null when no record thread is active.
   */
  public MediaProjection getProjection() {
    if(recordThread != null)
      return recordThread.getProjection();
    else
      return null;
  }
}
