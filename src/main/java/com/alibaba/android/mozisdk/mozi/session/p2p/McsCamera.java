/*
 * Wraps one camera capturer and the local stream it feeds, and applies a mirror strategy and a
 * target resolution to them. The constructor builds the capturer at the starting resolution and
 * registers a camera-event handler. Whenever a camera opens or a switch completes, updateMirror
 * runs on the main thread with the current facing. Mirroring needs both the capturer and
 * localStream, so it does nothing until setLocalStream has been called.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import org.webrtc.mozi.CameraSessionData;
import org.webrtc.mozi.CameraVideoCapturer;

import owt.base.LocalStream;
import owt.base.OwtSessionConfig;
import owt.conference.api.CameraIntent;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;
import owt.conference.api.CaptureFactory;

import unnamed.Errors;
import android.annotation.NonNull;

public class McsCamera {
  public static final String TAG = "McsCamera";

  public ICameraVideoCapture capturer;
  public LocalStream localStream;
  /**
   * Set only by release and checked only by startCapture.
   */
  public boolean released;

  /**
   * Field initializers run before the constructor body, so resolution already holds this 1280x720,
   * 20 fps value when the capture options are filled in.
   */
  @NonNull
  public VideoResolution defaultResolution = new VideoResolution(1280, 720, 20);
  /**
   * Starts as the same object as defaultResolution. setOutputFormat replaces it with a new object
   * rather than changing it, so defaultResolution keeps its values.
   */
  public VideoResolution resolution = defaultResolution;

  public MirrorStrategy mirrorStrategy = MirrorStrategy.LocalMirror;

  /**
   * Only the front camera is mirrored: LocalMirror flips local rendering, AllMirror flips the
   * captured frames, and NoMirror flips nothing.
   */
  public enum MirrorStrategy {
    NoMirror, LocalMirror, AllMirror,
  }

  public McsCamera(Context context,
                   OwtSessionConfig owtSessionConfig,
                   CaptureFactory captureFactory) {
    ICameraVideoCapture.CameraOptions cameraOptions = new ICameraVideoCapture.CameraOptions();
    cameraOptions.r = true;
    cameraOptions.autoFocus = true;
    cameraOptions.f = true;
    cameraOptions.mirror = true;
    cameraOptions.p = true;
    // Capture size and frame rate come from the starting resolution; later changes go through
    // setOutputFormat.
    cameraOptions.width = resolution.width;
    cameraOptions.height = resolution.height;
    cameraOptions.frameRate = resolution.fps;
    cameraOptions.s = true;
    capturer = captureFactory.createCameraCapturer(context, cameraOptions,
        new CameraVideoCapturer.CameraEventsHandler() {
          @Override
          public void onCameraError(CameraSessionData sessionData, String errorDescription) {
          }

          @Override
          public void onCameraFreezed(String s) {

          }

          @Override
          public void onCameraOpening(String s) {
            // Posted to the main thread, and the facing is read when the task runs, not when the
            // opening event arrives.
            ThreadExecutor.runOnMainThread(new Runnable() {
              @Override
              public void run() {
                updateMirror(isFrontFacing());
              }
            });
          }

          @Override
          public void onFirstFrameAvailable(CameraSessionData sessionData) {
          }

          @Override
          public void onCameraClosed() {
          }

          @Override
          public void onCameraDisconnected(CameraSessionData sessionData) {
          }
        });
  }

  public void setMirrorStrategy(MirrorStrategy mirrorStrategy) {
    DDLog.error(TAG, "set mirror strategy " + mirrorStrategy);
    this.mirrorStrategy = mirrorStrategy;
    // Applies the new strategy at once to the current camera, unless no local stream has been set
    // yet.
    updateMirror(isFrontFacing());
  }

  /**
   * Writes both flags on every call, so a mirror set earlier is cleared. For example, front-facing
   * with LocalMirror gives render true and camera false, AllMirror gives render false and camera
   * true, and back-facing gives false for both under any strategy.
   */
  public final void updateMirror(boolean frontFacing) {
    // Returns before touching either target, so a strategy set before setLocalStream takes effect
    // only on the next camera open, camera switch or setMirrorStrategy call.
    if (localStream == null || capturer == null) {
      return;
    }
    boolean renderMirror = false;
    boolean cameraMirror = false;
    if (frontFacing) {
      if (mirrorStrategy == MirrorStrategy.LocalMirror) {
        renderMirror = true;
      } else if (mirrorStrategy == MirrorStrategy.AllMirror) {
        cameraMirror = true;
      }
    }
    DDLog.error(TAG, "apply render mirror " + renderMirror + ", camera mirror " + cameraMirror);
    localStream.setMirror(renderMirror);
    if (capturer != null) {
      capturer.setMirror(cameraMirror);
    }
  }

  public ICameraVideoCapture getCapturer() {
    return capturer;
  }

  public boolean isCapturing() {
    return capturer != null && capturer.isCapturing();
  }

  public boolean isFrontFacing() {
    return capturer != null && capturer.isFrontFacing();
  }

  /**
   * The flag is set before disposing, so startCapture refuses to run afterwards; the capturer
   * reference is kept.
   */
  public void release() {
    released = true;
    if (capturer != null) {
      capturer.dispose();
    }
  }

  public void setLocalStream(LocalStream localStream) {
    this.localStream = localStream;
  }

  /**
   * Always forwards the request as an output format, but changes the capture format only when
   * width, height or fps exceeds the stored resolution. For example, with 1280x720 at 20 stored, a
   * request for 640x360 at 15 only sets the output format, while 1920x1080 at 15 is stored and
   * also changes the capture format.
   */
  public void setOutputFormat(int width, int height, int fps) {
    if (capturer != null) {
      capturer.setOutputFormatRequest(width, height, fps);
    }
    if (width > resolution.width || height > resolution.height || fps > resolution.fps) {
      this.resolution = new VideoResolution(width, height, fps);
      if (capturer != null) {
        capturer.changeCaptureFormat(width, height, fps);
      }
    }
  }

  public void startCapture() {
    DDLog.error(TAG, "startCapture");
    if (released) {
      DDLog.error(TAG, "can't startCapture after released");
      return;
    }
    if (capturer != null) {
      capturer.startCapture();
    }
  }

  public void stopCapture() {
    DDLog.error(TAG, "stopCapture");
    if (capturer == null) {
      return;
    }
    // The capturer's stopCapture declares InterruptedException, which must be caught here because
    // this method declares none.
    try {
      capturer.stopCapture();
    } catch (InterruptedException e) {
      Errors.rethrow(e);
    }
  }

  public void addVideoEffect(VideoEffect videoEffect) {
    if (capturer != null) {
      capturer.addVideoEffect(videoEffect);
    }
  }

  public void switchCamera(CameraIntent cameraIntent) {
    if (capturer == null) {
      return;
    }
    // The switch completes asynchronously. If it fails, the mirror is left as it was.
    this.capturer.switchCamera(cameraIntent, new CameraVideoCapturer.CameraSwitchHandler() {
      @Override
      public void onCameraSwitchError(String s) {
      }

      @Override
      public void onCameraSwitchDone(boolean b) {
        ThreadExecutor.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            // Uses the flag passed to onCameraSwitchDone as the front-facing value, instead of
            // querying the capturer.
            updateMirror(b);
          }
        });
      }
    });
  }
}
