/*
 * Runs face detection on camera frames on a dedicated HandlerThread. Public methods only post
 * messages, and handleMessage applies them on that thread, so net, rotation and resultCallback are
 * touched there. Construction queues INIT, which asks FaceNetLoader to prepare the net
 * asynchronously. The loader's onPrepared posts SET_NET back unless the loader has been released.
 * processFrame brackets detect with start and end notifications, substitutes LayoutBuffer.EMPTY on
 * error, and releases the frame at the end. RELEASE drops the net, loader and callback, and a net
 * that arrives later is released because isIdle is then true.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.GuardedBy;
import com.taobao.android.alinnkit.intf.NetPreparedListener;
import com.taobao.android.alinnkit.net.FaceDetectionNet;
import com.taobao.taopai.stage.content.LayoutBuffer;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.android.graphics.BitmapNative;
import com.taobao.tixel.android.graphics.PixelFormatSupport;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.vision.AbstractVisionWorker;
import com.taobao.tixel.vision.VisionDetector;
import com.taobao.tixel.vision.VisionWorker;
import com.taobao.tixel.vision.android.FaceDetectionSupport;

import java.nio.ByteBuffer;

public class FaceDetectionWorker extends AbstractVisionWorker implements Handler.Callback {

  /**
   * Values used as msg.what, dispatched in handleMessage.
   */
  public interface MessageType {
    int INIT = 0;
    int PROCESS = 1;
    int SET_NET = 2;
    int SET_LISTENER = 3;
    int SET_ROTATION = 4;
    int RELEASE = 5;
  }

  public static final String TAG = "FaceWorker";

  public final VisionDetector.Callback listener;
  public final Handler handler;
  public final Tracker tracker;

  // MessageType.SET_LISTENER
  public ResultCallback18<LayoutBuffer> resultCallback;

  /**
   * Set only on the worker thread through SET_ROTATION. It is passed to detection alongside the
   * frame's own orientation.
   */
  public int rotation;

  public FaceNetLoader netLoader;
  public FaceDetectionNet net;
  /**
   * Makes sure only the first detection error reaches the tracker. Later errors are only logged.
   */
  public boolean errorReported;

  public FaceDetectionWorker(
    @NonNull VisionWorker.CreateInfo createInfo,
    @NonNull Context context,
    @NonNull HandlerThread workerThread,
    @NonNull Tracker tracker,
    @Nullable VisionDetector.Callback listener)
  {
    super(createInfo);

    this.listener = listener;
    this.tracker = tracker;

    this.handler = new Handler(workerThread.getLooper(), this);

    this.netLoader = new FaceNetLoader(context, createInfo);

    // Queued at construction so that net loading starts on the worker thread.
    this.handler.obtainMessage(MessageType.INIT).sendToTarget();
  }

  /**
   * With a null cb, the frame is sent as a PROCESS message and uses whatever resultCallback is set
   * when the message is handled. With a cb, a runnable uses that cb. Both paths run on the worker
   * thread, and the timestamp is returned immediately.
   */
  @Override
  public long submitFrame(@NonNull CameraFrame<?> frame, ResultCallback18<LayoutBuffer> cb) {
    long timestamp = frame.timestamp;

    if (null == cb) {
      handler.obtainMessage(MessageType.PROCESS, frame).sendToTarget();
    } else {
      handler.post(() -> {
        processFrame(frame, cb);
      });
    }

    return timestamp;
  }

  @Override
  public void requestRelease() {
    handler.sendEmptyMessage(MessageType.RELEASE);
  }

  @Override
  public void setResultCallback(ResultCallback18<LayoutBuffer> cb) {
    handler.obtainMessage(MessageType.SET_LISTENER, cb).sendToTarget();
  }

  @Override
  public void setRotation(int rotationDegrees) {
    // The rotation travels in arg1, so no object has to be attached to the message.
    handler.obtainMessage(MessageType.SET_ROTATION, rotationDegrees, 0).sendToTarget();
  }

  /**
   * Afterwards isIdle is true, so a later SET_NET releases its net. Marking the loader released
   * makes onPrepared release the net instead of posting it.
   */
  public final void releaseResources() {
    if (null != net) {
      net.release();
      net = null;
    }

    if (null != netLoader) {
      netLoader.release();
      netLoader = null;
    }

    resultCallback = null;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MessageType.INIT:
        prepareNet();
        break;
      case MessageType.PROCESS:
        processFrame((CameraFrame<?>) msg.obj, resultCallback);
        break;
      case MessageType.SET_NET:
        onNetPrepared((FaceDetectionNet) msg.obj);
        break;
      case MessageType.SET_LISTENER:
        this.resultCallback = (ResultCallback18<LayoutBuffer>) msg.obj;
        break;
      case MessageType.SET_ROTATION:
        applyRotation(msg.arg1);
        break;
      case MessageType.RELEASE:
        releaseResources();
        break;
    }
    // Reports every message as handled, including unknown codes.
    return true;
  }

  /**
   * Accepts three kinds of source. An Image must be YUV_420_888, and its plane 0 buffer and row
   * stride are used. A Bitmap must be ARGB_8888; its pixels are locked and the stride is converted
   * from bytes to pixels, so 2880 bytes per row at 4 bytes per pixel gives 720. Anything else is
   * cast to ByteBuffer and read as NV21 using the frame's row stride and height.
   */
  public final LayoutBuffer detect(CameraFrame<?> frame) throws Exception {
    Object src = frame.data;

    int rotationDegrees = frame.getOrientation();

    final ByteBuffer data;
    final int stride;
    final int height;
    final int format;

    Bitmap bitmap = null;

    if (src instanceof Image) {
      Image img = (Image) src;

      format = img.getFormat();
      if (ImageFormat.YUV_420_888 != format) {
        // If this call returns, detect returns null and the callback receives null.
        Preconditions2.fail("unsupported image format: " + format);
        return null;
      }

      // Plane 0 of a YUV_420_888 image is the luma plane.
      Image.Plane plane = img.getPlanes()[0];

      data = plane.getBuffer();
      stride = plane.getRowStride();
      height = img.getHeight();
    } else if (src instanceof Bitmap) {
      bitmap = (Bitmap) src;

      Bitmap.Config config = bitmap.getConfig();
      if (Bitmap.Config.ARGB_8888 != config) {
        ErrorThrower2.failWith("unsupported bitmap format: ", config);
        return null;
      }

      int[] layout = new int[5];

      data = BitmapNative.lockPixels(bitmap, layout);

      format = layout[3];
      stride = layout[2] / PixelFormatSupport.getBytesPerPixel(format);
      height = layout[1];

      rotationDegrees = frame.getOrientation();
    } else {
      data = (ByteBuffer) src;

      // raw buffers are treated as NV21
      format = ImageFormat.NV21;
      stride = frame.getRowStride();
      height = frame.getHeight();
    }

    // The finally block pairs unlockPixels with lockPixels even when detection throws.
    try {
      return FaceDetectionSupport.detect(net, data, format, stride, height, rotationDegrees, rotation);
    } finally {
      if (null != bitmap) {
        BitmapNative.unlockPixels(bitmap);
      }
    }
  }

  /**
   * With no callback, detection is skipped entirely but the frame is still released. Any Throwable
   * from detect, including a ClassCastException for an unexpected source type, yields
   * LayoutBuffer.EMPTY.
   */
  public final void processFrame(@NonNull CameraFrame<?> frame, ResultCallback18<LayoutBuffer> cb) {
    final long timestamp = frame.timestamp;
    LayoutBuffer layoutBuffer;
    if (null != cb) {
      notifyFrameStart(timestamp);
      try {
        layoutBuffer = detect(frame);
      } catch (Throwable evt) {
        layoutBuffer = LayoutBuffer.EMPTY;
        reportError(evt);
      }
      notifyFrameEnd(timestamp);

      cb.accept(layoutBuffer, timestamp);
    }

    frame.release();
  }

  public final void prepareNet() {
    this.netLoader.prepare();
  }

  /**
   * If RELEASE has already run, the arriving net is released at once. A failure to set the
   * smoothing threshold is only logged, and the net is kept.
   */
  public final void onNetPrepared(FaceDetectionNet net) {
    if (isIdle()) {
      net.release();
    } else {
      this.net = net;

      try {
        net.setSmoothThreshold(0.2f);
      } catch (Throwable evt) {
        Log.debug(TAG, "unable to set smooth threshold", evt);
      }
    }
  }

  public final void applyRotation(int rotationDegrees) {
    this.rotation = rotationDegrees;
  }

  public final void notifyFrameStart(long timestamp) {
    if (null != listener) {
      listener.onDetectStart(timestamp);
    }
  }

  public final void notifyFrameEnd(long timestamp) {
    if (null != listener) {
      listener.onDetectEnd(timestamp);
    }
  }

  public final void reportError(Throwable evt) {
    Log.debug(TAG, "", evt);
    if (!errorReported) {
      tracker.reportThrowable(evt);

      errorReported = true;
    }
  }

  /**
   * netLoader is set in the constructor, so this is true only after releaseResources.
   */
  public final boolean isIdle() {
    return null == net && null == netLoader;
  }

  public Handler getMessageHandler() {
     return handler;
  }

  public class FaceNetLoader implements NetPreparedListener<FaceDetectionNet> {

    public final Context context;
    public final String modelId;
    public final FaceDetectionNet.FaceCreateConfig config;

    /**
     * onPrepared and release both synchronize on the loader. Either release comes first and the
     * net is released, or the net is posted and later checked against isIdle.
     */
    @GuardedBy("{this}")
    public boolean released;

    public FaceNetLoader(Context context, VisionWorker.CreateInfo createInfo) {
      this.context = context;
      this.modelId = createInfo.effect;
      this.config = new FaceDetectionNet.FaceCreateConfig();
      // An options value of 2 selects video detect mode. Any other value selects image mode.
      this.config.mode = createInfo.options == 2 ? FaceDetectionNet.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO
          : FaceDetectionNet.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
        }

    public void prepare() {
      FaceDetectionNet.prepareFaceNet(context, this.config, modelId, this);
    }

    @Override
    public void onPrepareProgress(int percent) {

    }

    @Override
    public synchronized void onPrepared(FaceDetectionNet faceDetectionNet) {
      if (released) {
        faceDetectionNet.release();
      } else {
        FaceDetectionWorker.this.handler.obtainMessage(MessageType.SET_NET, faceDetectionNet).sendToTarget();
      }
    }

    @Override
    public void onPrepareError(Throwable t) {
      // Preparation errors go straight to the tracker, bypassing errorReported, and the net stays
      // null.
      tracker.reportThrowable(t);
    }

    public synchronized void release() {
      released = true;
    }
  }
}
