/*
 * Presents one camera capture to callers while keeping an inner capture from a provider behind it,
 * and forwards nearly every capture call to that inner capture. The inner capture is replaced when
 * the provider adds a higher-priority source, when the current source is removed, or when the
 * current one reports a disconnect or error and another candidate exists. A replacement stops and
 * disposes the old capture, then creates the new one with the old publish size and frame rate. It
 * re-initializes it with the saved texture helper and observer, and restarts it if the caller had
 * started capturing. Provider callbacks and camera events are posted to the main handler, and
 * events from any capture other than the current one are dropped.
 */
package org.webrtc.mozi;

import android.content.Context;
import android.hardware.Camera;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;
import owt.base.utils.CollectionUtils;
import owt.base.utils.StringUtils;
import owt.conference.api.CameraIntent;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.VideoEffect;

import unnamed.CaptureInfo;

public class OwtVideoCaptureBridge implements ICameraVideoCapture, ICameraVideoCaptureProvider.CameraVideoCaptureObserver {
  private static String TAG = "OwtVideoCaptureBridge";
  private ICameraVideoCapture mCapture;
  /**
   * Set to the capture most recently stopped through stopCapture, so its onCameraClosed still
   * reaches the handler if a switch replaces mCapture first; cleared by startCapture or when that
   * close event is delivered.
   */
  private ICameraVideoCapture mStoppingCapture;
  private Context mContext;
  private CameraVideoCapturer.CameraEventsHandler mCameraEventsHandler;
  private OwtSessionConfig mConfig;
  private ICameraVideoCaptureProvider mCameraVideoCaptureProvider;
  /**
   * Identity of the current inner capture, used to skip switching to the same source, to compare
   * priority against newly added sources, and to tell whether a removed or failing source is the
   * current one.
   */
  private CaptureInfo mCaptureInfo;
  /**
   * Reflects whether the caller has started capturing, so a replacement capture is started only
   * when the old one was running.
   */
  private boolean mCapturing;
  private ICameraVideoCapture.CameraOptions mOptions;
  /**
   * Kept from initialize so a replacement capture can be initialized the same way; stays null
   * until initialize is called.
   */
  private CapturerObserver capturerObserver;
  private SurfaceTextureHelper surfaceTextureHelper;


  public OwtVideoCaptureBridge(ICameraVideoCaptureProvider mCameraVideoCaptureProvider, Context context, ICameraVideoCapture.CameraOptions options, CameraVideoCapturer.CameraEventsHandler eventsHandler, OwtSessionConfig config) {
    this.mContext = context;
    this.mOptions = options;
    this.mCameraEventsHandler = eventsHandler;
    this.mConfig = config;

    this.mCameraVideoCaptureProvider = mCameraVideoCaptureProvider;
    // The provider is started and observed before captures are listed; if it lists none,
    // pickDefaultCapture returns null, switchInnerCapture returns false and mCapture stays null.
    this.mCameraVideoCaptureProvider.startProviding();
    this.mCameraVideoCaptureProvider.addObserver(this);

    this.switchInnerCapture(pickDefaultCapture());
  }

  /**
   * Provider callbacks and camera events are all posted through here to the main handler, so the
   * state changes they make run one at a time on that thread.
   */
  private void execute(Runnable runnable) {
    ThreadHelper.runOnThread(ThreadHelper.getMainHandler(), runnable);
  }

  /**
   * Returns true when the failure is handled, either because the provider will report the removal
   * or because a switch to another source succeeded; false tells the caller to forward the event.
   * Nothing happens unless info is still the current source.
   */
  private boolean fallbackFromCapture(CaptureInfo info, String reason) {
    // try fallback
    if (!Objects.equals(this.mCaptureInfo, info)) {
      return false;
    }

    OwtLog.i(TAG, "try fallback capture from " + info + ", reason: " + reason);

    // For an external source accepted for removal, the later onCaptureRemoved callback does the
    // switch, so no second switch is made here.
    if (info.external && this.mCameraVideoCaptureProvider.removeAbnormalCapture(info, reason)) {
      // wait capture removed callback
      return true;
    }

    // The failing source is excluded, so the highest-priority remaining source is chosen; with no
    // other source the pick is null and false is returned.
    List<CaptureInfo> list = new LinkedList<>();
    list.add(info);
    CaptureInfo fallbackCapture = this.pickDefaultCapture(list);
    if (fallbackCapture == null) {
      OwtLog.i(TAG, "fallback capture failed, no available candidate");
      return false;
    }

    return this.switchInnerCapture(fallbackCapture);
  }

  /**
   * A null target, or a null or empty list, excludes nothing; otherwise matching uses equals.
   */
  private boolean isCaptureInBlackList(CaptureInfo target, List<CaptureInfo> list) {
    if (target == null || CollectionUtils.isEmpty(list)) {
      return false;
    }
    for (CaptureInfo o: list) {
      if (o.equals(target)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Keeps the highest priority among sources not in blackList; because equal priorities are
   * skipped, ties go to the earliest listed, e.g. priorities 1, 3, 3 yield the first 3. Returns
   * null when every source is excluded or none is listed.
   */
  private CaptureInfo pickDefaultCapture(List<CaptureInfo> blackList) {
    CaptureInfo retCapture = null;
    StringBuilder infoBui = new StringBuilder("Pick default capture, available captures: ");
    for (CaptureInfo info: this.mCameraVideoCaptureProvider.getAvailableCaptures()) {
      infoBui.append(info).append("; ");
      if (isCaptureInBlackList(info, blackList)) {
        continue;
      }
      if (retCapture != null && info.priority <= retCapture.priority) {
        continue;
      }
      retCapture = info;
    }
    OwtLog.i(TAG, infoBui.toString());
    OwtLog.i(TAG, "default capture picked, " + retCapture);
    return retCapture;
  }

  private CaptureInfo pickDefaultCapture() {
    return pickDefaultCapture(null);
  }

  /**
   * Steps through the provider's list in order: with list A, B, C and current B it returns C; with
   * current C, or a current source no longer listed, it wraps to A. With no current source it
   * falls back to the default pick.
   */
  private CaptureInfo pickNextCapture() {
    CaptureInfo retCapture = null;
    OwtLog.i(TAG, "pick next capture, current is: " + this.mCaptureInfo);
    List<CaptureInfo> availables = this.mCameraVideoCaptureProvider.getAvailableCaptures();
    if (CollectionUtils.isEmpty(availables)) {
      return null;
    }

    if (this.mCaptureInfo == null) {
      return pickDefaultCapture();
    }

    boolean currentFounded = false;
    StringBuilder infoBuilder = new StringBuilder("pick next capture, available captures: ");

    for (CaptureInfo info : availables) {
      infoBuilder.append(info).append("; ");
      // Once a result is found, the rest of the loop only builds the log text.
      if (retCapture != null) {
        continue;
      }

      if (currentFounded) {
        retCapture = info;
        continue;
      }

      if (this.mCaptureInfo.equals(info)) {
        currentFounded = true;
      }
    }

    if (retCapture == null) {
      retCapture = availables.get(0);
    }

    OwtLog.i(TAG, infoBuilder.toString());
    OwtLog.i(TAG, "next capture picked, " + retCapture);
    return retCapture;
  }

  /**
   * Returns true only when a new capture was created and installed; a null or already-current
   * info, or a failed creation, returns false and leaves everything unchanged.
   */
  private boolean switchInnerCapture(CaptureInfo info) {
    if (info == null) {
      return false;
    }

    OwtLog.i(TAG, "switchInnerCapture, from " + this.mCaptureInfo + " to " + info);

    if (this.mCaptureInfo != null && this.mCaptureInfo.equals(info)) {
      OwtLog.i(TAG, "switchInnerCapture skipped, duplicated capture info");
      return false;
    }

    // The handler must exist before creation because the provider receives it, and is bound
    // afterwards so its events can be checked against this exact capture object.
    BoundCameraEventsHandler boundCameraEventsHandler = new BoundCameraEventsHandler(info);

    ICameraVideoCapture capture = this.mCameraVideoCaptureProvider.createVideoCapture(info, mContext, this.mOptions, boundCameraEventsHandler, this.mConfig);

    if (capture == null) {
      OwtLog.w(TAG, "switchInnerCapture failed, capture not created");
      return false;
    }

    boundCameraEventsHandler.setBoundCapture(capture);
    // Every inner capture is put in shared-texture mode here, which is why the bridge's own
    // setSharedTexture does nothing.
    capture.setSharedTexture(true);

    this.mCaptureInfo = info;

    // reconfig capture
    if (this.mCapture == null) {
      this.mCapture = capture;
      return true;
    }


    // Format is read from the old capture before it is disposed, so the new one publishes at the
    // same size and frame rate.
    int fps = this.mCapture.getFps();

    int width = this.mCapture.getPublishWidth();

    int height = this.mCapture.getPublishHeight();

    // An interrupted stop is only printed; the switch still goes ahead with the new capture.
    try {
      this.mCapture.stopCapture();
      this.mCapture.dispose();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    this.mCapture = capture;

    // Initialization is repeated only after initialize has supplied a helper; before that, the
    // caller's later initialize call reaches the new capture.
    if (this.surfaceTextureHelper != null) {
      this.mCapture.initialize(this.surfaceTextureHelper, this.mContext, this.capturerObserver);
    }

    this.mCapture.setOutputFormatRequest(width, height, fps);

    if (mCapturing) {
      // start capture
      this.mCapture.startCapture();
    }

    return true;
  }

  @Override
  public void addVideoEffect(VideoEffect videoEffect) {
    mCapture.addVideoEffect(videoEffect);
  }

  @Override
  public void addVideoEffectAtFirst(VideoEffect videoEffect) {
    mCapture.addVideoEffectAtFirst(videoEffect);
  }

  @Override
  public void addVideoEffectAtLast(VideoEffect videoEffect) {
    mCapture.addVideoEffectAtLast(videoEffect);
  }

  /**
   * mOptions is updated too, because it is what the provider receives when later replacement
   * captures are created.
   */
  @Override
  public void changeCaptureFormat(int width, int height, int fps) {
    mCapture.changeCaptureFormat(width, height, fps);
    mOptions.width = width;
    mOptions.height = height;
    mOptions.frameRate = fps;
  }

  /**
   * The observer is removed before the provider stops, and the texture helper handed to initialize
   * is disposed and cleared here.
   */
  @Override
  public void dispose() {
    mCameraVideoCaptureProvider.removeObserver(this);
    mCameraVideoCaptureProvider.stopProviding();
    if (mCapture != null) {
      mCapture.dispose();
    }
    if (this.surfaceTextureHelper != null) {
      this.surfaceTextureHelper.dispose();
      this.surfaceTextureHelper = null;
    }
  }

  @Override
  public int getFps() {
    return mCapture.getFps();
  }

  @Override
  public String getFrameStatistics() {
    return mCapture.getFrameStatistics();
  }

  @Override
  public int getHeight() {
    return mCapture.getHeight();
  }

  @Override
  public int getPublishHeight() {
    return mCapture.getPublishHeight();
  }

  @Override
  public int getPublishWidth() {
    return mCapture.getPublishWidth();
  }

  @Override
  public int getRotation() {
    return mCapture.getRotation();
  }

  @Override
  public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
    return mCapture.getVideoSource();
  }

  @Override
  public int getWidth() {
    return mCapture.getWidth();
  }

  /**
   * Helper and observer are remembered so switchInnerCapture can initialize a replacement capture
   * with them.
   */
  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    this.surfaceTextureHelper = surfaceTextureHelper;
    this.capturerObserver = capturerObserver;
    mCapture.initialize(surfaceTextureHelper, context, capturerObserver);
  }

  @Override
  public boolean isCapturing() {
    return mCapture.isCapturing();
  }

  @Override
  public boolean isFrontFacing() {
    return mCapture.isFrontFacing();
  }

  @Override
  public boolean isScreencast() {
    return mCapture.isScreencast();
  }


  @Override
  public void setAutoFocusingEnabled(boolean onOff) {
    mCapture.setAutoFocusingEnabled(onOff);
  }

  @Override
  public void setDisplayOrientation(int degree) {
    mCapture.setDisplayOrientation(degree);
  }

  @Override
  public void setMirror(boolean mirror) {
    mCapture.setMirror(mirror);
  }

  @Override
  public void setOutputFormatRequest(int width, int height, int frameRate) {
    mCapture.setOutputFormatRequest(width, height, frameRate);
  }

  @Override
  public void setPreviewCallbackEnable(boolean enable) {
    mCapture.setPreviewCallbackEnable(enable);
  }

  @Override
  public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
    mCapture.setPreviewCallbackWithBuffer(callback);
  }

  @Override
  public void setPreviewFrameListener(OnCameraPreviewFrameListener listener) {
    mCapture.setPreviewFrameListener(listener);
  }

  /**
   * Intentionally empty: switchInnerCapture already sets shared texture on each inner capture.
   */
  @Override
  public void setSharedTexture(boolean sharedTexture) {
  }

  @Override
  public void setStabilizationEnabled(boolean ois, boolean eis) {
    mCapture.setStabilizationEnabled(ois, eis);
  }

  /**
   * Clearing mStoppingCapture means a late close event from a capture that was stopped and then
   * replaced is no longer forwarded. mCapturing comes from the inner capture's own state rather
   * than being set to true, and mOptions is updated so replacements use this format.
   */
  @Override
  public void startCapture(int width, int height, int fps) {
    // clear the obsolete stopping capture.
    mStoppingCapture = null;
    mCapture.startCapture(width, height, fps);
    mCapturing = mCapture.isCapturing();
    mOptions.width = width;
    mOptions.height = height;
    mOptions.frameRate = fps;
  }

  @Override
  public void startCapture() {
    mStoppingCapture = null;
    mCapture.startCapture();
    mCapturing = mCapture.isCapturing();
  }

  /**
   * Remembering the stopped capture lets its close event through even if a switch happens before
   * that event arrives.
   */
  @Override
  public void stopCapture() throws InterruptedException {
    mStoppingCapture = mCapture;
    mCapture.stopCapture();
    mCapturing = false;
  }

  @Override
  public boolean usingCamera2Api() {
    return mCapture.usingCamera2Api();
  }

  @Override
  public void switchCamera(CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
    switchCamera(null, cameraSwitchHandler);
  }

  /**
   * Resolution order is: no intent or facing 0 picks the next source, a non-empty id picks the
   * listed source with that id, facing 1 or 2 picks the first front or back source; any other
   * facing, or no match, ends in onCameraSwitchError.
   */
  @Override
  public void switchCamera(CameraIntent cameraIntent, CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
    CaptureInfo info = null;
    if (cameraIntent == null) {
      info = pickNextCapture();
    } else {
      if (!StringUtils.isEmpty(cameraIntent.getCameraId())) {
        // match by id
        for (CaptureInfo captureInfo: this.mCameraVideoCaptureProvider.getAvailableCaptures()) {
          if (cameraIntent.getCameraId().equals(captureInfo.id)) {
            info = captureInfo;
            break;
          }
        }
      } else {
        // facing: 0 picks the next capture, 1 matches a front capture, 2 a back one
        if (cameraIntent.getFacing() == 0) {
          info = pickNextCapture();
        } else {
          for (CaptureInfo captureInfo: this.mCameraVideoCaptureProvider.getAvailableCaptures()) {
            if (cameraIntent.getFacing() == 1 && captureInfo.front
                    || cameraIntent.getFacing() == 2 && !captureInfo.front) {
              info = captureInfo;
              break;
            }
          }
        }
      }
    }

    if (info != null) {
      OwtLog.i(TAG, "switch camera intent satisfied " + cameraIntent + ", capture info: " + info);
      // Asking for the source that is already current counts as success, since switchInnerCapture
      // returns false for it.
      boolean switched = this.switchInnerCapture(info) || info.equals(this.mCaptureInfo);
      if (cameraSwitchHandler != null) {
        if (switched) {
          cameraSwitchHandler.onCameraSwitchDone(info.front);
        } else {
          cameraSwitchHandler.onCameraSwitchError("Failed to create capture for " + info);
        }
      }
    } else {
      OwtLog.w(TAG, "switch camera intent not satisfied " + cameraIntent);
      if (cameraSwitchHandler != null) {
        cameraSwitchHandler.onCameraSwitchError("No target camera for intent " + cameraIntent);
      }
    }
  }

  /**
   * A new source replaces the current one only when its priority is strictly higher, or when there
   * is no current source; equal priority does not take over.
   */
  @Override
  public void onCaptureAdded(final CaptureInfo info) {
    execute(new Runnable() {
      @Override
      public void run() {
        OwtLog.i(TAG, "capture added " + info);
        if (info == null) {
          return;
        }
        if (mCaptureInfo != null && info.priority <= mCaptureInfo.priority) {
          return;
        }
        switchInnerCapture(info);
      }
    });
  }

  /**
   * Only removal of the current source triggers a switch, to the highest-priority source still
   * listed; if that pick is the same source, switchInnerCapture skips it as a duplicate.
   */
  @Override
  public void onCaptureRemoved(final CaptureInfo info) {
    execute(new Runnable() {
      @Override
      public void run() {
        OwtLog.i(TAG, "capture removed " + info);
        if (info == null) {
          return;
        }

        if (mCaptureInfo == null) {
          return;
        }

        if (!info.equals(mCaptureInfo)) {
          return;
        }

        // switch to fallback
        switchInnerCapture(pickDefaultCapture());
      }
    });
  }

  /**
   * Each instance belongs to one inner capture and passes its events to the outer handler only
   * while that capture is current, so events from replaced captures are dropped.
   */
  public class BoundCameraEventsHandler implements CameraVideoCapturer.CameraEventsHandler {
    private CaptureInfo captureInfo;
    private ICameraVideoCapture boundCapture;

    public BoundCameraEventsHandler(CaptureInfo info) {
      this.captureInfo = info;
    }

    @Override
    public void onCameraClosed() {
      execute(new Runnable() {
        @Override
        public void run() {
          // A close is also accepted from the capture stopped by stopCapture; delivering it clears
          // the marker, so another close from that capture is forwarded only if it is still
          // current.
          if (!(boundCapture == mCapture || mStoppingCapture == boundCapture)) {
            return;
          }

          mStoppingCapture = null;
          mCameraEventsHandler.onCameraClosed();
        }
      });
    }

    @Override
    public void onCameraDisconnected(final CameraSessionData sessionData) {
      execute(new Runnable() {
        @Override
        public void run() {
          if (boundCapture != mCapture) {
            return;
          }

          // A disconnect or error first tries to move to another source; only when no fallback is
          // possible does the event reach the outer handler.
          if (fallbackFromCapture(captureInfo, "camera disconnected")) {
            return;
          }

          mCameraEventsHandler.onCameraDisconnected(sessionData);
        }
      });
    }

    @Override
    public void onCameraError(final CameraSessionData sessionData, final String s) {
      execute(new Runnable() {
        @Override
        public void run() {
          if (boundCapture != mCapture) {
            return;
          }

          if (fallbackFromCapture(captureInfo, "camera error " + s)) {
            return;
          }

          mCameraEventsHandler.onCameraError(sessionData, s);
        }
      });
    }

    @Override
    public void onCameraFreezed(final String s) {
      execute(new Runnable() {
        @Override
        public void run() {
          if (boundCapture != mCapture) {
            return;
          }
          // A freeze is forwarded without trying a fallback.
          mCameraEventsHandler.onCameraFreezed(s);
        }
      });
    }

    @Override
    public void onCameraOpening(final String s) {
      execute(new Runnable() {
        @Override
        public void run() {
          if (boundCapture != mCapture) {
            return;
          }

          mCameraEventsHandler.onCameraOpening(s);
        }
      });
    }

    @Override
    public void onFirstFrameAvailable(final CameraSessionData sessionData) {
      execute(new Runnable() {
        @Override
        public void run() {
          if (boundCapture != mCapture) {
            return;
          }

          mCameraEventsHandler.onFirstFrameAvailable(sessionData);
        }
      });
    }

    public void setBoundCapture(ICameraVideoCapture capture) {
      this.boundCapture = capture;
    }
  }
}
