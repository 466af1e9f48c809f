/*
 * Draws a remote cursor icon on top of screen-share video frames. Incoming frames are retained and
 * handed to one shared handler thread, where each frame is rendered into an offscreen framebuffer
 * texture. That texture is then redrawn with the cursor icon alpha-blended on top into the window
 * surface of a SurfaceTexture. The frames that surface produces come back through onFrame and go
 * to the deliverer. Cursor state (position, icon, source size, start and stop flags) arrives as
 * serialized message blocks and is applied on the same thread. start must run before anything is
 * composited, stop releases the GL objects, and dispose ends the instance for good.
 */
package owt.base;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlRectDrawer;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.TextureBufferImpl;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoFrameDrawer;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;
import owt.base.log.OwtLog;

import android.annotation.NonNull;

import video.pano.cane.CursorData;
import video.pano.cane.CursorIcon;
import video.pano.cane.CursorPosition;
import video.pano.cane.Dimension;
import video.pano.cane.MessageBlock;
import video.pano.cane.ScreenData;
import video.pano.cane.ScreenMessage;

/**
 * Acts as the video processor that receives camera or screen frames, and also as the VideoSink of
 * its own SurfaceTextureHelper, which receives the composited output.
 */
public class AddCursorProcessor implements IStream.VideoProcessor, VideoSink {

  private static final String TAG = "AddCursorProcessor";
  /**
   * Used whenever no positive fps is given, which gives a minimum render interval of 1000 / 30 =
   * 33 ms.
   */
  private static final int DEFAULT_FPS = 30;
  private static final boolean DEBUG_TRACE = false;

  private static final boolean DUMP_CURSOR = false;
  private static final long DUMP_DURATION = 5000;

  private static final boolean USE_TEXTURE_CACHE = true;
  /**
   * Keys compared in handleDualMessage to pick the sequence-checked cursor channels.
   */
  private static final String CURSOR_POSITION = "CursorPosition";
  private static final String CURSOR_STATUS = "CursorStatus";

  /**
   * One thread is shared by every instance, so all their GL work and cursor state updates run one
   * after another on its looper. It is started in the static block so the looper exists before any
   * constructor builds a Handler on it.
   */
  private static final HandlerThread sCursorThread = new HandlerThread("cursor_draw");

  static {
    sCursorThread.start();
  }

  /**
   * Used to copy the offscreen frame texture onto the surface unchanged.
   */
  private static final float[] IDENTITY_MATRIX =
      new float[] {
          1, 0, 0, 0,
          0, 1, 0, 0,
          0, 0, 1, 0,
          0, 0, 0, 1
      };

  /**
   * Column-major matrix whose last column (0, 1, 0, 1) with the -1 scale maps v to 1 - v, so v=0
   * becomes 1 and v=1 becomes 0. This vertical flip is used for the cursor icon when the frame is
   * not a texture buffer.
   */
  private static final float[] CURSOR_MATRIX =
      new float[] {
          1, 0, 0, 0,
          0, -1, 0, 0,
          0, 0, 1, 0,
          0, 1, 0, 1
      };

  private static final float[] ROTATE_180_MATRIX =
      new float[] {
          -1, 0, 0, 0,
          0, -1, 0, 0,
          0, 0, 1, 0,
          0, 0, 0, 1
      };

  /**
   * Decoded icons keyed by icon type. mCursorInfo points at one entry or is null. Entries keep
   * their GL textures until releaseCursorTexture runs.
   */
  private final HashMap<Integer, CursorInfo> mCursorIconCache = new HashMap<>();
  /**
   * Set by start and cleared by stop. process reads it on the caller's thread before posting any
   * work.
   */
  private final AtomicBoolean isRunning = new AtomicBoolean();
  private VideoFrameDrawer mFrameDrawer = new VideoFrameDrawer();
  private GlRectDrawer mDrawer = new GlRectDrawer();
  /**
   * The offscreen framebuffer and its color texture are rebuilt whenever the frame size or
   * rotation changes. cleanup sets both to -1.
   */
  private int mFbo;
  private int mTextureId;
  /**
   * Fractions of the source screen in the range 0..1, because refreshFrame multiplies them by the
   * frame size. A value of -1 means no position yet when mOptCursorDraw is set.
   */
  private float mCursorX;
  private float mCursorY;
  private int mWidth;
  private int mHeight;
  private int mRotate;
  /**
   * Texture transform applied when drawing the cursor icon. It is taken from the frame's texture
   * buffer or set to CURSOR_MATRIX.
   */
  private float[] mMatrix;
  private SurfaceTextureHelper mSurfaceTextureHelper;
  private EglBase mEglBase;
  private IStream.VideoDeliver mVideoDeliver;
  private boolean mHasStart;
  private boolean mControlStart;
  private boolean mCursorStart;
  private CursorInfo mCursorInfo;
  private VideoFrame mCurrentFrame;
  private Handler mHandler;
  /**
   * refreshFrame needs both flags. The first is set once a frame has been rendered into the FBO,
   * the second by the first position message. Both are cleared when compositing is switched off.
   */
  private boolean mAvailableFrame;
  private boolean mAvailablePosition;
  /**
   * Source screen size from a SOURCE_DIMENSION message. It is used to scale icon pixels to the
   * frame size and to convert the hotspot into fractions.
   */
  private int mOriginalWidth;
  private int mOriginalHeight;
  /**
   * Counters that mFpsCheckRunnable logs as per-second averages and resets every 5 seconds.
   */
  private int mVideoFrameCount;
  private int mDeliverFrameCount;
  private int mCursorUpdateCount;
  private int mRecVideoFrameCount;
  private int mCursorTextureCount;
  private long mLastRefreshFrameTime;
  /**
   * Minimum number of milliseconds between unforced redraws, for example 1000 / 30 = 33.
   */
  private int mMinRenderDuration;
  private int mDropFrame;
  private String mId;
  private final Runnable mFpsCheckRunnable = new Runnable() {
    @Override
    public void run() {
      // Removing itself first keeps a single copy scheduled, even though start also calls run()
      // directly.
      mHandler.removeCallbacks(this);
      if (isRunning.get()) {
        // Each count covers 5 seconds, so 150 frames received is logged as video:30.
        trace("[fps]"
            + " video:" + (mVideoFrameCount / 5)
            + "/" + (mRecVideoFrameCount / 5)
            + " deliver:" + (mDeliverFrameCount / 5)
            + " cursor:" + mCursorUpdateCount / 5
            + " drop:" + (mDropFrame / 5));
        mVideoFrameCount = 0;
        mDeliverFrameCount = 0;
        mCursorUpdateCount = 0;
        mRecVideoFrameCount = 0;
        mDropFrame = 0;
        mHandler.postDelayed(this, 5000);
      }
    }
  };
  private OWTContext mOwtContext;

  public AddCursorProcessor(OWTContext owtContext) {
    this(owtContext, DEFAULT_FPS, false);
  }

  public AddCursorProcessor(OWTContext owtContext, Integer fps, @NonNull OwtSessionConfig config) {
    // A null or non-positive fps falls back to 30. For example, 60 gives 16 ms and null gives 33
    // ms.
    mMinRenderDuration = 1000 / (fps == null || fps <= 0 ? DEFAULT_FPS : fps);
    // All feature flags are read once here and stay fixed for the instance's lifetime.
    mOptCursorDraw = config.getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_DRAW);

    mOptDeliver = config.getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_PROCESSOR_DELIVER);
    mFixConcurrent = config.getProperty(OwtSessionConfig.GrayKey.FIX_SINK_DELEGATE_CONCURRENT);
    mFixYuvRender = config.getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_YUV_RENDER);
    mFixPipSwitch = config.getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW);
    mFixCursorEmptyDraw = config.getProperty(OwtSessionConfig.GrayKey.FIX_CURSOR_EMPTY_DRAW);
    mUseVideoRange = false;

    // Cursor drawing is disabled on the device models listed in the config
    String disable = config.getPropertyString(OwtSessionConfig.GrayKey.DISABLE_CURSOR_DRAW_MODEL_251010);
    // The config value is a comma-separated list, matched against Build.MODEL ignoring case. A
    // match makes process return false for every frame, so the caller never hands frames here.
    boolean disableCursorDraw = false;
    if (!TextUtils.isEmpty(disable)) {
      try {
        String[] arr = disable.split( ",");
        for (String value : arr) {
          if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase(Build.MODEL)) {
            disableCursorDraw = true;
            trace("disableCursorDraw " + value);
            break;
          }
        }
      } catch (Throwable e) {
        trace("check disable exception: " + Log.getStackTraceString(e));
      }
    }
    mDisableCursorDraw = disableCursorDraw;

    mOwtContext = owtContext;
    // Every instance posts its work to the shared cursor thread.
    mHandler = new Handler(sCursorThread.getLooper());
    if (mOptCursorDraw) {
      // A -1 sentinel: refreshFrame skips the cursor draw until a real position arrives.
      mCursorX = -1f;
      mCursorY = -1f;
    }

    trace("new instance");
    mHandler.post(
        new Runnable() {
          @Override
          public void run() {
            trace("create");
          }
        });
  }

  /**
   * Variant with no config: all feature flags are off, and cursor drawing is never disabled by
   * device model.
   */
  public AddCursorProcessor(OWTContext owtContext, int fps, boolean optCursorDraw) {
    mMinRenderDuration = 1000 / (fps > 0 ? fps : DEFAULT_FPS);
    mOptCursorDraw = optCursorDraw;

    mOptDeliver = false;
    mFixConcurrent = false;
    mFixYuvRender = false;
    mFixPipSwitch = false;
    mFixCursorEmptyDraw = false;
    mUseVideoRange = false;
    mDisableCursorDraw = false;

    mOwtContext = owtContext;
    mHandler = new Handler(sCursorThread.getLooper());
    if (mOptCursorDraw) {
      mCursorX = -1f;
      mCursorY = -1f;
    }

    mHandler.post(
        new Runnable() {
          @Override
          public void run() {
            trace("create");
          }
        });
  }

  // grey

  private boolean mFirstFrame =  true;

  private final boolean mOptCursorDraw;
  private final boolean mOptDeliver;
  private final boolean mFixConcurrent;
  private final boolean mFixYuvRender;
  private final boolean mFixPipSwitch;
  private final boolean mFixCursorEmptyDraw;
  private volatile boolean mUseVideoRange;
  /**
   * Deferred, unforced redraw that refreshFrame posts when a position update arrives inside the
   * throttle window.
   */
  private final Runnable refreshFrameRunnable = new Runnable() {
    @Override
    public void run() {
      refreshFrame(false);
    }
  };
  private final boolean mDisableCursorDraw;

  @Override
  public boolean optDeliver() {
    return mOptDeliver;
  }

  @Override
  public boolean fixConcurrent() {
    return mFixConcurrent;
  }

  @Override
  public boolean process(final VideoFrame frame) {
    mRecVideoFrameCount++;
    // Counted before the checks, so the logged receive rate includes frames that are refused.
    if (mDisableCursorDraw || mHasDispose.get() || !isRunning.get()) {
      return false;
    }
    frame.retainBy(TAG);
    runOnThread(
        new Runnable() {
          @Override
          public void run() {
            // Checked again because stop or dispose may have run between posting and running this
            // task.
            if (mHasDispose.get() || !isRunning.get()) {
              frame.releaseBy(TAG);
              return;
            }
            // Without cursor state, or before the cursor is started or positioned, the original
            // frame goes to the deliverer unmodified. With no deliverer set, the frame continues
            // into the compositing path.
            if ((!mFixCursorEmptyDraw && mCursorInfo == null) || !mHasStart || !mAvailablePosition) {
              if (mVideoDeliver != null) {
                mVideoDeliver.deliver(frame);
                frame.releaseBy(TAG);
                return;
              }
            }
            mAvailableFrame = true;
            if (mUseVideoRange) {
              // Keeps the upper 24 bits and sets the low byte to 1, so 0x00020305 becomes
              // 0x00020301.
              frame.setColorspace(frame.getColorspace() & 0xFFFFFF00 | 1);
            }
            // A change of size or rotation rebuilds the FBO. mFirstFrame makes onFrame drop the
            // next surface frame, which was produced before the rebuild.
            if (mWidth != frame.getRotatedWidth()
                || mHeight != frame.getRotatedHeight()
                || mRotate != frame.getRotation()) {
              mWidth = frame.getRotatedWidth();
              mHeight = frame.getRotatedHeight();
              mRotate = frame.getRotation();
              mFirstFrame = true;
              cleanup();
              setupFBO(mWidth, mHeight);
              trace("[process] set param: "
                  + mWidth
                  + "-"
                  + mHeight
                  + "-"
                  + mRotate
                  + "-"
                  + frame.getBuffer().getWidth()
                  + "-"
                  + frame.getBuffer().getHeight());
              // The surface's buffer size and reported rotation follow the new frame geometry.
              mSurfaceTextureHelper.setTextureSize(mWidth, mHeight);
              mSurfaceTextureHelper.setFrameRotation(mRotate);
            }
            mVideoFrameCount++;
            mCurrentFrame = frame;
            // Texture frames supply their own transform, converted from an
            // android.graphics.Matrix. Other buffers use the fixed flip.
            if (frame.getBuffer() instanceof TextureBufferImpl) {
              TextureBufferImpl buffer = (TextureBufferImpl) frame.getBuffer();
              mMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(buffer.getTransformMatrix());
            } else {
              mMatrix = CURSOR_MATRIX;
            }

            if (mFixYuvRender) {
              // A forced redraw follows each rendered frame, so video frames are never throttled;
              // only position-driven redraws are.
              renderToFBO(frame);
              frame.releaseBy(TAG);
              refreshFrame(true);
            } else {
              renderToFBO(frame);
              frame.releaseBy(TAG);
              refreshFrame(true);
            }
          }
        });
    return true;
  }

  @Override
  public void start(final IStream.VideoDeliver videoDeliver) {
    runOnThread(
        new Runnable() {
          @Override
          public void run() {
            if (mHasDispose.get()) {
              trace("[start] failed: has dispose");
              return;
            }
            if (isRunning.get()) {
              trace("[start] failed: has running");
              return;
            }
            isRunning.set(true);
            mVideoDeliver = videoDeliver;
            mSurfaceTextureHelper = SurfaceTextureHelper.create(
                "cursor",
                OWT.getInstance().getRootEgl().getEglBaseContext(),
                mOwtContext.getMcsConfigHelper().getNativeMcsConfig());
            mEglBase = EglBase.create(OWT.getInstance().getRootEgl().getEglBaseContext());
            SurfaceTexture surfaceTexture = mSurfaceTextureHelper.getSurfaceTexture();
            mEglBase.createSurface(surfaceTexture);
            mSurfaceTextureHelper.startListening(AddCursorProcessor.this);
            mFpsCheckRunnable.run();
            trace("[start]");
          }
        });
  }

  @Override
  public void stop() {
    runOnThread(
        new Runnable() {
          @Override
          public void run() {
            if (!isRunning.get()) {
              trace("[stop] failed: not running");
              return;
            }
            isRunning.set(false);
            // The cursor textures and cleanup need the EGL context current, so they run before
            // mEglBase is released.
            mEglBase.makeCurrent();
            releaseCursorTexture();
            cleanup();
            // Listening stops before the surface is released, so no further frames are delivered
            // to onFrame from it.
            mSurfaceTextureHelper.stopListening();
            mEglBase.releaseSurface();
            mEglBase.release();
            mEglBase = null;
            mSurfaceTextureHelper.dispose();
            mSurfaceTextureHelper = null;
            mVideoDeliver = null;
            mCurrentFrame = null;
            mWidth = 0;
            mHeight = 0;
            mRotate = 0;
            // Ends the 5-second fps log loop started by start.
            mHandler.removeCallbacks(mFpsCheckRunnable);
            trace("[stop]");
          }
        });
  }

  /**
   * Runs inline when already on the cursor thread. This keeps nested calls in order: dispose calls
   * stop, and stop's body finishes before the icon cache is cleared.
   */
  private void runOnThread(Runnable runnable) {
    if (Thread.currentThread() == mHandler.getLooper().getThread()) {
      runnable.run();
    } else {
      mHandler.post(runnable);
    }
  }

  /**
   * Once set it is never cleared. After dispose, start, process, refreshFrame and the message
   * handlers all return early.
   */
  private AtomicBoolean mHasDispose = new AtomicBoolean(false);

  public void dispose() {
    // The flag is set before stop runs, so frames posted afterwards are released without being
    // drawn. The cache is cleared after stop has deleted the textures it held.
    runOnThread(
        new Runnable() {
          @Override
          public void run() {
            if (mHasDispose.get()) {
              trace("[dispose] failed: has dispose");
              return;
            }
            mHasDispose.set(true);
            trace("[dispose]");
            stop();
            mCursorIconCache.clear();
          }
        });
  }

  @Override
  public void onFrame(final VideoFrame videoFrame) {
    videoFrame.retainBy(TAG);
    runOnThread(
        new Runnable() {
          @Override
          public void run() {
            if (mVideoDeliver != null) {
              mDeliverFrameCount++;
              if (mFirstFrame) {
                trace("[onFrame] deliver failed: first frame");
                mFirstFrame = false;
              } else {
                mVideoDeliver.deliver(videoFrame);
              }
            }
            videoFrame.releaseBy(TAG);
          }
        });
  }

  private String getCompressPath(String name) {
    // PNG files go into a cursor folder under the app's external files directory. The folder is
    // created if it is missing.
    File dir = Doraemon.getContext().getExternalFilesDir("cursor");
    if (dir != null) {
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
    return dir.getAbsolutePath() + File.separator + name + ".png";
  }

  private void trace(String msgs) {
    OwtLog.i(TAG, "AddCursorProcessor" + msgs + "[Thread]" + Thread.currentThread().getName());
  }

  private void debugTrace(String msgs) {
  }

  /**
   * Compositing is active while either remote control or cursor sharing is started, and only a
   * change of that combined state does anything. When it turns off, the forced redraw runs while
   * the availability flags still hold. Clearing them afterwards makes later frames pass through
   * unmodified until a new position arrives.
   */
  public void refreshStartStatus() {
    boolean normal = mControlStart || mCursorStart;
    if (mHasStart == normal) {
      trace("[refreshStartStatus] failed: same " + normal);
      return;
    }
    trace("[refreshStartStatus] " + mHasStart);
    mHasStart = normal;
    refreshFrame(true);
    if (!mHasStart) {
      mAvailableFrame = false;
      mAvailablePosition = false;
    }
  }

  private void handleScreenMessage(ScreenMessage msg) {
    // Items are applied in the order they appear in the message.
    List<ScreenData> datas = msg.data;
    if (datas.size() > 0) {
      for (ScreenData data : datas) {
        handleScreenData(data);
      }
    }
  }

  private void handleScreenData(@NonNull ScreenData data) {
    // Each item's payload is decoded on its own, so one bad item is logged and the rest are still
    // applied. Actions not listed here are ignored.
    switch (data.action) {
      case SOURCE_DIMENSION:
        try {
          Dimension dimens = Dimension.ADAPTER.decode(data.data);
          mOriginalWidth = dimens.width;
          mOriginalHeight = dimens.height;
          trace("[handleDimens]" + mOriginalWidth + "-" + mOriginalHeight);
        } catch (Exception e) {
          trace("parse dimens exception:" + Log.getStackTraceString(e));
          e.printStackTrace();
        }
        break;
      case CURSOR_ICON:
        try {
          handleCursorIcon(CursorIcon.ADAPTER.decode(data.data));
        } catch (Exception e) {
          trace("parse cursor icon exception:" + Log.getStackTraceString(e));
          e.printStackTrace();
        }
        break;
      case CURSOR_POSITION:
        try {
          handleCursorPosition(CursorPosition.ADAPTER.decode(data.data));
        } catch (Exception e) {
          // Position messages are frequent, so decode failures are logged at most once every 5
          // seconds.
          if (System.currentTimeMillis() - positionTraceTime > 5000) {
            positionTraceTime = System.currentTimeMillis();
            trace("parse cursor position exception: " + Log.getStackTraceString(e));
            e.printStackTrace();
          }
        }
        break;
      case CONTROL_STARTED:
        trace("[handleControlStart]");
        mControlStart = true;
        refreshStartStatus();
        break;
      case CONTROL_STOPPED:
        trace("[handleControlStop]");
        mControlStart = false;
        refreshStartStatus();
        break;
      case CURSOR_STARTED:
        trace("[handleCursorStart]");
        mCursorStart = true;
        refreshStartStatus();
        break;
      case CURSOR_STOPPED:
        trace("[handleCursorStop]");
        mCursorStart = false;
        refreshStartStatus();
        break;
    }
  }

  private void handleCursorPosition(CursorPosition cursorPosition) {
    // The redraw is unforced, so positions arriving faster than mMinRenderDuration collapse into
    // one deferred draw.
    mAvailablePosition = true;
    mCursorUpdateCount++;
    mCursorX = cursorPosition.x;
    mCursorY = cursorPosition.y;
    refreshFrame(false);
  }

  private void handleCursorIcon(CursorIcon bean) {
    // An icon carrying data creates or updates the cache entry for its type. An icon with no data
    // re-selects the cached entry for that type, and that entry is null if the type was never
    // seen, which removes the cursor. Either way a forced redraw follows.
    List<CursorData> data = bean.data;
    CursorInfo info = mCursorIconCache.get(bean.type);
    if (data.size() > 0) {
      CursorData cursorData = data.get(0);
      if (info == null) {
        info = new CursorInfo();
        info.type = bean.type;
        mCursorIconCache.put(info.type, info);
      }
      info.hotspotX = bean.hotspotx;
      info.hotspotY = bean.hotspoty;
      info.rotation = bean.rotation;
      // A rejected payload leaves the entry's earlier pixels and texture in place, while its
      // hotspot and rotation are already updated.
      if (cursorData != null) {
        parseCursorData(info, bean.format, cursorData);
        trace("[handleCursorIcon] cache " + bean.type);
      }
    } else {
      trace("[handleCursorIcon] empty ");
    }
    mCursorInfo = info;
    trace("[handleCursorIcon] " + mCursorInfo);
    refreshFrame(true);
  }

  private void parseCursorData(CursorInfo info,
                               CursorIcon.IconFormat format,
                               CursorData cursorIcon) {
    // Only 4-byte-per-pixel formats are accepted. Other formats are logged and leave the entry
    // without new pixels.
    if (format == CursorIcon.IconFormat.BGRA
        || format == CursorIcon.IconFormat.RGBA) {
      final int cursorWidth = cursorIcon.width;
      final int cursorHeight = cursorIcon.height;
      byte[] data = cursorIcon.data.toByteArray();
      // The product is computed as a long so that huge sizes cannot overflow. For example, a 32x32
      // icon needs at least 4096 bytes.
      if (cursorWidth < 0 || cursorHeight < 0
          || (long) cursorWidth * cursorHeight * 4 > data.length) {
        trace("[parseCursorData] failed: size mismatch " + cursorWidth + "-" + cursorHeight
            + "-" + data.length);
        return;
      }
      final int bufferSize = cursorWidth * cursorHeight;
      int[] colorArray = new int[bufferSize];

      info.width = cursorWidth;
      info.height = cursorHeight;
      info.colors = colorArray;
      int maxVal = 0XFF;

      int index;
      int value = 0;
      int a;
      int r;
      int g;
      int b;
      int newColor;
      // Packed so that the native-order int buffer holds the bytes as R, G, B, A for GL_RGBA upload
      for (int i = 0; i < cursorHeight; ++i) {
        for (int j = 0; j < cursorWidth; ++j) {
          index = (j + i * cursorWidth) * 4;
          // Both formats produce the same int for the same pixel. BGRA bytes 10,20,30,255 and RGBA
          // bytes 30,20,10,255 each give 0xFF0A141E, which a little-endian device stores in memory
          // as 30,20,10,255.
          if (format == CursorIcon.IconFormat.BGRA) {
            a = data[index + 3] & maxVal;
            r = data[index] & maxVal;
            g = data[index + 1] & maxVal;
            b = data[index + 2] & maxVal;
            newColor = a << 24 | r << 16 | g << 8 | b;
          } else /* RGBA */ {
            a = data[index + 3] & maxVal;
            r = data[index + 2] & maxVal;
            g = data[index + 1] & maxVal;
            b = data[index] & maxVal;
            newColor = a << 24 | r << 16 | g << 8 | b;
          }
          colorArray[j + i * cursorWidth] = newColor;
          // The count of non-zero pixels is used only in the trace below.
          if (newColor != 0) {
            value++;
          }
        }
      }
      // glTexImage2D needs a direct buffer. Position 0 makes the upload read from the first pixel.
      IntBuffer buffer = ByteBuffer.allocateDirect(4 * bufferSize)
                                   .order(ByteOrder.nativeOrder())
                                   .asIntBuffer();
      buffer.put(colorArray);
      buffer.position(0);
      info.buffer = buffer;
      // The upload is deferred to refreshFrame, where the EGL context is current.
      info.needUpdateTexture = true;

      trace("[parseCursorData] " + format + "-" + value);
    } else {
      trace("[parseCursorData] failed: not support format " + format);
    }
  }

  private void refreshFrame(boolean draw) {
    // Dropping any pending deferred redraw keeps at most one queued, whichever path called.
    mHandler.removeCallbacks(refreshFrameRunnable);
    if (mHasDispose.get()) {
      trace("[refreshFrame] failed: has dispose");
      return;
    }
    if (!isRunning.get()) {
      trace("[refreshFrame] failed: not running");
      return;
    }
    if (mEglBase == null) {
      trace("[refreshFrame] failed: eglBase null");
      return;
    }
    if (!mAvailableFrame) {
      trace("[refreshFrame] failed: not available frame");
      return;
    }
    if (!mAvailablePosition) {
      trace("[refreshFrame] failed: not available position");
      return;
    }
    if (mTextureId < 0) {
      trace("[refreshFrame] failed: texture id null");
      return;
    }
    if (mMatrix == null) {
      trace("[refreshFrame] failed: matrix id null");
      return;
    }
    // Unforced calls within mMinRenderDuration of the last draw are deferred by one full interval.
    // With 33 ms and a draw at t=90, a position at t=100 is drawn at about t=133 unless another
    // call comes first.
    if (!draw && System.currentTimeMillis() - mLastRefreshFrameTime < mMinRenderDuration) {
      mDropFrame++;
      mHandler.postDelayed(refreshFrameRunnable, mMinRenderDuration);
      return;
    }
    mLastRefreshFrameTime = System.currentTimeMillis();
    mEglBase.makeCurrent();
    GLES20.glClearColor(0, 0, 0, 0);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    if (mFixYuvRender) {
      // gl_unpack_alignment为1
      GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
      // gl_pack_alignment为1
      GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
    }
    // The offscreen frame fills the surface first, and the cursor is then blended over it using
    // its alpha.
    mDrawer.drawRgb(mTextureId, IDENTITY_MATRIX, mWidth, mHeight, 0, 0, mWidth, mHeight);
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    if (mCursorInfo != null) {
      // A texture is created lazily for a new or changed icon, and any earlier texture of that
      // entry is deleted so that only one per entry exists.
      if (mCursorInfo.needUpdateTexture || mCursorInfo.textureId <= 0) {
        mCursorInfo.needUpdateTexture = false;
        if (mCursorInfo.textureId > 0) {
          GLES20.glDeleteTextures(1, new int[] { mCursorInfo.textureId}, 0);
          mCursorTextureCount--;
          trace("[refreshFrame] delete cursor texture");
        }
        mCursorInfo.textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        mCursorTextureCount++;
        trace("[refreshFrame] create cursor texture");
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
            mCursorInfo.width, mCursorInfo.height, 0, GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE, mCursorInfo.buffer);
      }
      float cursorX = mCursorX;
      float cursorY = mCursorY;
      float scaleX = 1;
      float scaleY = 1;
      // Scaling applies only once the source size is known. For example, a 1920x1080 frame from a
      // 2880x1620 source gives a scale of 2/3, so a 32-pixel icon is drawn 21 pixels wide. A
      // hotspot of 6 shifts x by 6/2880 of the width.
      if (mOriginalWidth > 0 && mOriginalHeight > 0) {
        scaleX = (float) mWidth / mOriginalWidth;
        scaleY = (float) mHeight / mOriginalHeight;

        cursorX -= (float) mCursorInfo.hotspotX / mOriginalWidth;
        cursorY -= (float) mCursorInfo.hotspotY / mOriginalHeight;
      }
      if (mOptCursorDraw) {
        // Skipped while the -1 sentinel is set, which means no position has been received since
        // construction.
        if (mCursorX >= 0 && mCursorY >= 0) {
          mDrawer.drawRgb(mCursorInfo.textureId,
              mMatrix,
              mWidth,
              mHeight,
              (int) (mWidth * cursorX),
              (int) (mHeight * (1 - cursorY) - mCursorInfo.height * scaleY),
              (int) (mCursorInfo.width * scaleX),
              (int) (mCursorInfo.height * scaleY));
        }
      } else {
        mDrawer.drawRgb(mCursorInfo.textureId,
            mMatrix,
            mWidth,
            mHeight,
            (int) (mWidth * cursorX),
            (int) (mHeight * (1 - cursorY) - mCursorInfo.height * scaleY),
            (int) (mCursorInfo.width * scaleX),
            (int) (mCursorInfo.height * scaleY));
      }
    }
    // Presenting the surface makes the SurfaceTexture emit a frame to onFrame.
    mEglBase.swapBuffers();
  }

  /**
   * Deletes every cached icon texture in one call and sets each id to -1, so refreshFrame
   * re-creates it on the next draw. The caller must have the EGL context current.
   */
  private void releaseCursorTexture() {
    if (mCursorIconCache.isEmpty()) {
      trace("[releaseCursorTexture] failed: empty");
      return;
    }
    int[] textures = new int[mCursorIconCache.size()];
    int index = 0;
    for (CursorInfo info : mCursorIconCache.values()) {
      if (info.textureId >= 0) {
        textures[index] = info.textureId;
        info.textureId = -1;
        mCursorTextureCount--;
        index++;
      }
    }
    if (index > 0) {
      GLES20.glDeleteTextures(index, textures, 0);
    }
    trace("[releaseCursorTexture] " + mCursorTextureCount + "-" + index);
  }

  /**
   * Draws the incoming frame into the offscreen texture with the frame drawer. Unbinding and
   * detaching afterwards lets refreshFrame make the context current again and draw to the window
   * surface.
   */
  public void renderToFBO(VideoFrame videoFrame) {
    mEglBase.makeCurrent();
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo);
    GLES20.glViewport(0, 0, mWidth, mHeight);
    GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    if (mFixPipSwitch) {
      // gl_unpack_alignment为1
      GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
      // gl_pack_alignment为1
      GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
    }
    mFrameDrawer.drawFrame(videoFrame, mDrawer);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    mEglBase.detachCurrent();
  }

  /**
   * Allocates an RGBA texture of the given size with linear filtering and attaches it as the FBO's
   * color buffer. An incomplete framebuffer throws on the cursor thread, inside process's task.
   */
  public void setupFBO(int width, int height) {
    mEglBase.makeCurrent();
    int[] values = new int[1];
    GLES20.glGenFramebuffers(1, values, 0);
    mFbo = values[0];
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    mTextureId = textures[0];
    // 设置离屏纹理属性
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
        width, height, 0,
        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
        GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
        GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, mTextureId, 0);
    int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
    trace("[setupFBO]" + status);
    if (status == GLES20.GL_FRAMEBUFFER_COMPLETE) {
      // 解绑纹理和FBO
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    } else {
      throw new RuntimeException("Framebuffer not complete");
    }
    mEglBase.detachCurrent();
  }

  public void cleanup() {
    mEglBase.makeCurrent();
    // The -1 values are what refreshFrame's texture check and this early return look for.
    if (mFbo < 0 && mTextureId < 0) {
      return;
    }
    if (mFbo >= 0) {
      GLES20.glDeleteFramebuffers(1, new int[] { mFbo}, 0);
      mFbo = -1;
    }
    if (mTextureId >= 0) {
      GLES20.glDeleteTextures(1, new int[] {mTextureId}, 0);
      mTextureId = -1;
    }
    mEglBase.detachCurrent();
  }

  private void dumpByteString(ByteString byteString, String name) {
    // Writes the raw bytes unchanged to a PNG-named file.
    if (byteString != null && !TextUtils.isEmpty(name)) {
      String path = getCompressPath(name);
      try {
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        byteString.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void dumpCursor(int[] colors, int width, int height, String name) {
    // The packed ints are already in ARGB form, so they can go straight into an ARGB_8888 Bitmap.
    if (colors != null && (colors.length > 0 & width > 0) && height > 0 && !TextUtils.isEmpty(name)) {
      Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
      String path = getCompressPath(name);
      try {
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void handleMessage(@NonNull final MessageBlock messageBlock) {
    // Decoding runs on the cursor thread, in order with frames and other messages. Only SCREEN
    // blocks are acted on.
    runOnThread(
        new Runnable() {
          @Override
          public void run() {
            if (mHasDispose.get()) {
              return;
            }
            try {
              if (messageBlock.type == MessageBlock.MessageType.SCREEN) {
                handleScreenMessage(ScreenMessage.ADAPTER.decode(messageBlock.data));
              }
            } catch (Exception e) {
              dumpMessageException(e);
            }
          }
        });
  }

  private long positionTraceTime;
  private long parseTraceTime;

  private void dumpMessageException(Exception e) {
    // Logs at most one decode failure every 5 seconds, so a stream of bad messages cannot flood
    // the log.
    if (System.currentTimeMillis() - parseTraceTime > 5000) {
      parseTraceTime = System.currentTimeMillis();
      OwtLog.i(TAG, "[dumpMessageException]" + " exception:" + Log.getStackTraceString(e));
      e.printStackTrace();
    }
  }

  /**
   * Synchronized because callers on any thread share the sequence fields and the 4-byte scratch
   * buffers. Position and status keys go through sequence checks; any other key is decoded
   * directly.
   */
  public synchronized void handleDualMessage(byte[] message, String key, Integer seq) {
    if (message == null) {
      trace("Received null message");
      return;
    }
    if (TextUtils.equals(key, CURSOR_POSITION)) {
      handleCursorMessage(message, seq, CURSOR_POSITION, mCursorPositionSeq, mCSDataBuffer, mCSSeqBuffer, true);
    } else if (TextUtils.equals(key, CURSOR_STATUS)) {
      handleCursorMessage(message, seq, CURSOR_STATUS, mCursorStatusSeq, mCursorStatusDataBuffter, mCursorStatusSeqBuffer, false);
    } else {
      handleMessage(message);
    }
  }

  /**
   * With an explicit seq, only newer messages are accepted. Without one, the first 4 bytes in
   * native byte order are the seq and the rest is the payload. The old seq arrives by value, so
   * updateSeq writes it back. For example, with oldSeq 10, a position with seq 9 is dropped, while
   * a status with seq 9 is applied and the stored seq becomes 9.
   */
  private void handleCursorMessage(byte[] message,
                                   Integer seq,
                                   String tag,
                                   int oldSeq,
                                   ByteBuffer dataBuffer,
                                   ByteBuffer seqBuffer,
                                   boolean dropWrongSeq) {
    if (seq != null) {
      if (seq > oldSeq) {
        updateSeq(tag, seq);
        if (dataBuffer == null || dataBuffer.capacity() < message.length) {
          dataBuffer = ByteBuffer.allocateDirect(message.length).order(ByteOrder.nativeOrder());
        }
        dataBuffer.clear();
        dataBuffer.put(message);
        dataBuffer.flip();
        handleMessage(dataBuffer);
      }
    } else {
      // Without an explicit seq, the first 4 bytes of the message carry it
      if (message.length < 4) {
        trace("[" + tag + "] failed: length wrong " + message.length);
        return;
      }
      seqBuffer.clear();
      seqBuffer.put(message, 0, 4);
      seqBuffer.flip();
      int cursorDataSize = message.length - 4;

      if (dataBuffer == null || dataBuffer.capacity() < cursorDataSize) {
        dataBuffer = ByteBuffer.allocateDirect(cursorDataSize).order(ByteOrder.nativeOrder());
      }
      dataBuffer.clear();
      if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
        trace("[" + tag + "] dump "
            + dataBuffer.remaining()
            + "/"
            + dataBuffer.capacity());
      }
      dataBuffer.put(message, 4, cursorDataSize);
      dataBuffer.flip();
      int seqValue = seqBuffer.getInt();
      trace("[" + tag + "]" + seqValue);
      if (seqValue > oldSeq) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
          trace("[" + tag + "]" + seqValue);
        }
        handleMessage(dataBuffer);
        updateSeq(tag, seqValue);
      } else if (!dropWrongSeq) {
        trace("[" + tag + "] wrong seq " + seqValue + "-" + oldSeq);
        handleMessage(dataBuffer);
        updateSeq(tag, seqValue);
      } else if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
        trace("[" + tag + "] drop " + seqValue + "-" + oldSeq);
      }
    }
  }

  private void updateSeq(String tag, int seq) {
    if (TextUtils.equals(tag, CURSOR_POSITION)) {
      mCursorPositionSeq = seq;
    } else if (TextUtils.equals(tag, CURSOR_STATUS)) {
      mCursorStatusSeq = seq;
    }
  }

  /**
   * Decodes on the caller's thread, and the parsed block is then applied on the cursor thread.
   */
  public void handleMessage(byte[] message) {
    if (mHasDispose.get()) {
      OwtLog.i(TAG, "[onMessage] failed: has dispose");
      return;
    }
    if (message == null) {
      OwtLog.i(TAG, "[onMessage] failed: null");
      return;
    }
    if (message.length == 0) {
      OwtLog.i(TAG, "[onMessage] failed: empty");
      return;
    }
    try {
      MessageBlock messageBlock = MessageBlock.ADAPTER.decode(message);
      if (messageBlock != null) {
        handleMessage(messageBlock);
      }
    } catch (IOException e) {
      dumpMessageException(e);
    }
  }

  public void handleMessage(final ByteBuffer message) {
    if (mHasDispose.get()) {
      return;
    }
    if (message == null) {
      return;
    }

    try {
      // The remaining bytes are copied and decoded before this returns, so the caller may reuse
      // its buffer for the next message.
      byte[] data = new byte[message.remaining()];
      message.get(data);
      MessageBlock messageBlock = MessageBlock.ADAPTER.decode(data);
      if (messageBlock != null) {
        handleMessage(messageBlock);
      }
    } catch (Exception e) {
      dumpMessageException(e);
    }
  }


  /**
   * 4-byte scratch buffers for the seq prefix, one per channel. The payload buffers are allocated
   * on demand.
   */
  private final ByteBuffer mCSSeqBuffer = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
  private ByteBuffer mCSDataBuffer;
  private final ByteBuffer mCursorStatusSeqBuffer = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());;
  private ByteBuffer mCursorStatusDataBuffter;
  /**
   * Starting at -1 lets a first seq of 0 through.
   */
  private int mCursorPositionSeq = -1;
  private int mCursorStatusSeq = -1;

  public void setUseVideoRange(boolean useVideoRange) {
    if (mUseVideoRange == useVideoRange) {
      return;
    }
    // Volatile because it is written from any thread and read in process on the cursor thread.
    mUseVideoRange = useVideoRange;
    trace(" useVideoRange:" + mUseVideoRange);
  }

  public void setMaxFps(@NonNull Integer maxFps) {
    // Unlike the constructors, there is no fallback here: 20 gives 50 ms, and 0 throws
    // ArithmeticException.
    mMinRenderDuration = 1000 / maxFps;
  }

  /**
   * One decoded icon: its pixel size, hotspot in source pixels, the upload buffer, and its GL
   * texture id. An id of 0 or less means the texture must be created before drawing.
   */
  public static class CursorInfo {

    int width;
    int height;
    int hotspotX;
    int hotspotY;
    int rotation;
    IntBuffer buffer;
    boolean needUpdateTexture;
    int textureId;

    private CursorInfo() {
    }

    @Override
    public String toString() {
      return "CursorInfo{"
          + "width="
          + width
          + ", height="
          + height
          + ", hotspotX="
          + hotspotX
          + ", hotspotY="
          + hotspotY
          + ", rotation="
          + rotation
          + ", buffer="
          + buffer
          + ", type="
          + type
          + '}';
    }

    /**
     * The same pixels as packed ARGB ints, kept for dumpCursor. type is the key in the icon cache.
     */
    int[] colors;
    int type;
  }

}
