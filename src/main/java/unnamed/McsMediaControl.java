/*
 * Implements capture control over an AbstractCameraCapture and an IAudioDeviceCtl, and most camera
 * calls forward to the capture only when it is non-null. Audio muting combines the muted flag, the
 * external audio sources reported through the listener callbacks and the autoFocusing flag to
 * decide when the client's publish controller switches the camera and screen-cast audio tracks.
 * The constructor registers this object as an external audio source listener and release
 * unregisters it; counter acts as a version number bumped by camera toggles.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.ClientOptions;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.mozi.audio.ExternalAudioSource;

import owt.base.MediaConstraints;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.conference.api.CameraIntent;

public class McsMediaControl implements IAudioDeviceCtl.IExternalAudioSourceListener, CaptureControl {

  public static final String TAG = "McsMediaControl";

  public final AbstractCameraCapture capture;
  public final ClientOptions options;
  public final OwtSessionConfig sessionConfig;
  /**
   * Copy-on-write, so readers such as isSilent see a stable snapshot while the posted listener
   * tasks add and remove sources.
   */
  public final List<ExternalAudioSource> externalAudioSources = new CopyOnWriteArrayList<ExternalAudioSource>();
  public final IAudioDeviceCtl audioDeviceCtl;
  public final MoziClient2 client;
  /**
   * Each toggleCamera call bumps it, and getMediaStatusVersion reads it as a change version.
   */
  public AtomicInteger counter = new AtomicInteger();
  /**
   * Starts true, so a first setMuted(true) returns early without touching the audio device or the
   * tracks.
   */
  public boolean muted = true;
  public boolean autoFocusing = true;

  public McsMediaControl(@NonNull MoziClient2 client, AbstractCameraCapture capture, @NonNull IAudioDeviceCtl audioDeviceCtl) {
    this.capture = capture;
    this.options = client.getOptions();
    this.sessionConfig = client.getSessionConfig();
    this.audioDeviceCtl = audioDeviceCtl;
    audioDeviceCtl.addExternalAudioSourceListener(this);
    this.client = client;
  }

  @Override
  public void setCameraMuted(boolean muted) {
    if(capture != null) { capture.setCaptureMode(muted); }
  }

  @Override
  public void switchCamera(CameraIntent intent, ResultCallback6 callback) {
    if (null != capture) {
      capture.switchCameraWithIntent(intent, callback);
    }
  }

  @Override
  public int toggleCamera(boolean capture, ResultCallback6 callback) {
    // The cast happens before the null check, so a capture that is not a MoziCapturer throws
    // ClassCastException, while a null capture skips straight to the counter.
    MoziCapturer moziCapturer = ((MoziCapturer) this.capture);
    if (moziCapturer != null) {
      if (capture) {
        moziCapturer.startVideoCapture(callback);
      } else {
        moziCapturer.stopVideoCapture(callback);
      }
    }
    // The counter rises even without a capture, so successive calls return 1, then 2, and so on.
    return counter.incrementAndGet();
  }

  @Override
  public void switchCamera(boolean paused, ResultCallback6 callback) {
    // switchCamera runs only when paused differs from isFrontCamera().
    if (paused != isFrontCamera() && this.capture != null) {
      this.capture.switchCamera(callback);
    }
  }

  @Override
  public boolean isFrontCamera() {
    return this.capture != null && this.capture.isFrontFacing();
  }

  @Override
  public boolean isCapturing() {
    return this.capture != null && this.capture.isBeautyEffectActive();
  }

  @Override
  public boolean isCameraOpen() {
    return this.capture != null && this.capture.isCapturing();
  }

  @Override
  public void setFlashlight(boolean isTorch) {
    if(capture != null) { capture.setBeautyEnabled(isTorch); }
  }

  @Override
  public void setMirror(boolean isMirror) {
    if(capture != null) { capture.setMirror(isMirror); }
  }

  @Override
  public void setZoomLevel(int level) {
    if(capture != null) {
      capture.setDisplayOrientation(level);
    }
  }

  @Override
  public void setStabilizationEnabled(boolean enabled, boolean changeMode) {
    if(capture != null) { capture.setStabilization(enabled, changeMode); }
  }

  @Override
  public void setMuteSignalEnabled(boolean autoFocusing) {
    this.autoFocusing = autoFocusing;
  }

  @Override
  public boolean isAudioMuted() {
    return this.muted;
  }

  @Override
  public void setMuted(boolean mute) {
    if (muted == mute) {
      return;
    }

    audioDeviceCtl.muteRecordedData(!mute, true);
    // Muting always deactivates the camera and screen-cast audio tracks, while unmuting
    // reactivates them only when no external audio source is present; both need autoFocusing. For
    // example, unmuting with one external source leaves the tracks as the add handler set them.
    if ((mute || externalAudioSources.size() < 1) && autoFocusing) {
        applyAudioMute(!mute);
    }

    muted = mute;
  }

  /**
   * The argument is passed as setTrackActive's active flag for each of the two track labels that
   * has an audio track; a null publish controller makes this do nothing.
   */
  public final void applyAudioMute(boolean mute) {
    PublishController publishController = this.client.getPublishController();
    if (null != publishController) {
      if (publishController.hasTrack("camera", MediaConstraints.TrackKind.AUDIO)) {
        publishController.setTrackActive("camera", mute, MediaConstraints.TrackKind.AUDIO, null);
      }
      if (publishController.hasTrack("screen-cast", MediaConstraints.TrackKind.AUDIO)) {
        publishController.setTrackActive("screen-cast", mute, MediaConstraints.TrackKind.AUDIO, null);
      }
    }
  }

  @Override
  public boolean isSilent() {
    return !muted && externalAudioSources.size() < 1;
  }

  @Override
  public int getMediaStatusVersion() {
    return counter.get();
  }

  public void release() {
    audioDeviceCtl.removeExternalAudioSourceListener(this);
  }

  @Override
  public int getVolume() {
    MoziCapturer moziCapturer = ((MoziCapturer) capture);
    // Returns 0 when there is no capture or no publish stream.
    if(moziCapturer == null || moziCapturer.getPublishStream() == null) return 0;

    return ((MoziCapturer) capture).getPublishStream().getVolume();
  }

  @Override
  public void setAutoFocusingEnabled(boolean enable) {
    if(capture != null) { capture.setAutoFocusEnabled(enable); }
  }

  @Override
  public int toggleCapture(boolean capture) {
    return toggleCamera(capture, null);
  }

  @Override
  public void onExternalAudioSourceAdd(final ExternalAudioSource audioSource) {
    // The list change is posted as a task to ThreadExecutor rather than made inside this callback.
    ThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        List<ExternalAudioSource> tempLst = externalAudioSources;
        if (tempLst == null) {
          return;
        }

        // A source already in the list is ignored, so a duplicate report does not change the
        // count.
        if (!tempLst.contains(audioSource)) {
          externalAudioSources.add(audioSource);
          DDLog.debug(TAG, "onExternalAudioSourceAdd");
          // Only the first source added while unmuted deactivates the audio tracks, by passing
          // false as the active flag.
          if (externalAudioSources.size() == 1 && !muted) {
            DDLog.info(TAG, "onExternalAudioSourceAdd muteAudio:false");
            applyAudioMute(false);
          }
        }
      }
    });

  }

  @Override
  public void onExternalAudioSourceRemove(final ExternalAudioSource audioSource) {
    ThreadExecutor.post(new Runnable() {
      @Override
      public void run() {
        if (audioSource != null) {
          boolean removed = externalAudioSources.remove(audioSource);
          DDLog.debug(TAG, "onExternalAudioSourceRemove");
          // The tracks are reactivated only when the last source leaves while unmuted; an unknown
          // source leaves removed false.
          if (removed && externalAudioSources.size() == 0 && !muted) {
            DDLog.info(TAG, "onExternalAudioSourceRemove muteAudio:true");
            applyAudioMute(true);
          }
        }
      }
    });
  }
}
