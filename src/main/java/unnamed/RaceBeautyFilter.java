/*
 * Beauty video filter that passes each incoming texture through a MediaChainEngine while the
 * caller's EglBase is current. On first use, filter lazily creates the engine, drawer and frame
 * buffer. For each frame it draws the input into the offscreen buffer with a rotation matrix, lets
 * the engine process it, then rewrites the frame's texture id, type, rotation and transform to
 * point at the engine's output texture. Parameters reach the engine in two ways: as initial
 * parameters applied when the engine is created, or queued through n and applied on the next
 * frame. A countdown drops frames after rebuilds, stops or f; release tears everything down so
 * that a later filter call can rebuild it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;
import android.view.WindowManager;

import com.taobao.android.librace.MediaChainEngine;
import com.taobao.android.librace.Texture2D;
import com.taobao.android.librace.exception.InitializationException;
import com.taobao.android.librace.platform.RaceInitParam;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlRectDrawer;
import org.webrtc.mozi.GlTextureFrameBuffer;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.CastUtil;
import owt.base.utils.ConvertUtil;
import owt.base.utils.GrayUtil;
import owt.conference.videoeffect.beautify.BeautyFilterFeature;
import owt.conference.videoeffect.beautify.BeautyFilterParam;
import owt.conference.videoeffect.beautify.McsBeautyFilter;

public class RaceBeautyFilter extends McsBeautyFilter {
  public static final String TAG = "BeautifyTextureFilterRace";
  public static final String BEAUTY_FACE_KEY = "beauty_face";

  public MediaChainEngine engine;
  public GlRectDrawer drawer;
  public GlTextureFrameBuffer frameBuffer;
  /**
   * Comes from engine.c() after each size or rotation change. Its h() becomes the outgoing texture
   * id, and d() is called on the old one before it is replaced and again on release.
   */
  public Texture2D lastTexture;
  /**
   * Reused every frame to map the input texture into the frame buffer; it is kept apart from the
   * outgoing transformMatrix.
   */
  public final Matrix matrix = new Matrix();
  public final Context context;
  public final boolean useCamera2Mode;
  public final boolean performanceRule;
  /**
   * Changes queued by n and drained by filter. Each write to the map holds the map's own monitor,
   * so queuing and the apply-then-clear step do not interleave.
   */
  public final Map<BeautyParamKey, Object> pendingParams = new HashMap<>();
  /**
   * -1 matches none of 0, 90, 180 or 270, which forces the resize path on the next frame; release
   * resets it to -1.
   */
  public int lastRotation = -1;
  public Map<BeautyParamKey, Object> initialParams;
  /**
   * Count of output frames still to be marked dropped. f sets it to 2; h(false) and a rebuild that
   * replaces an existing texture set it to 1. Each dropped frame lowers it by one.
   */
  public int pendingDropFrames;
  /**
   * When false, filter treats rotation as 0. applyParams sets it from the Blur switch, or under
   * the performance rule from SkinFace or Blur.
   */
  public boolean rotationEnabled = false;

  public RaceBeautyFilter(Context context, OwtSessionConfig conf) {
    this.context = context;
    // Both switches are read once from the session config and stored in final fields, so later
    // config changes do not affect this filter.
    this.useCamera2Mode = GrayUtil.applyCamera2Refactor(conf);
    this.performanceRule = GrayUtil.enableVideoFilterPerformanceRule(conf);
  }

  /**
   * Returns the context wrapped in CacheDirContext, whose getExternalCacheDir falls back to the
   * internal cache directory.
   */
  public static Context wrapContext(Context context) {
    return new CacheDirContext(context);
  }

  /**
   * Reflectively replaces the mDefaultTracker field of the UTAnalytics singleton with a newly
   * constructed UTTracker. Any reflective failure, such as a missing class, field, method or
   * constructor, is logged rather than thrown.
   */
  public static void initUtTracker() {
    try {
      final Class<?> utAnalyticsClz = Class.forName("com.ut.mini.UTAnalytics");
      final Class<?> tracker = Class.forName("com.ut.mini.UTTracker");
      Field field = utAnalyticsClz.getDeclaredField("mDefaultTracker");
      field.setAccessible(true);
      Method getInstanceMethod = utAnalyticsClz.getDeclaredMethod("getInstance");
      Object obj = getInstanceMethod.invoke(null);
      Constructor<?> defaultConstructor = tracker.getDeclaredConstructor();
      Object trackerObj = defaultConstructor.newInstance();
      field.set(obj, trackerObj);
    } catch (ReflectiveOperationException e) {
      OwtLog.logThrowable(TAG, e);
    }
  }

  // Filter name.
  @Override
  public String c() {
    return "Race";
  }

  // Drops the next two output frames.
  @Override
  public void f() {
    pendingDropFrames = 2;
  }

  @Override
  public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
    // The frame passes through untouched when the filter is not working or either argument is
    // null.
    if (!isWorking() || eglBase == null || textureInfo == null) {
      return;
    }

    // -1 means timing is off; the timing step at the end requires a value above 0.
    long filterBeginTime = performanceRule ? SystemClock.elapsedRealtime() : -1;

    // Lazy setup on the first frame, and again after release has cleared engine.
    if (engine == null) {
      RaceInitParam param = new RaceInitParam();
      param.withContext = false;
      param.toScreen = false;
      param.bizLine = "DingtalkMeeting";
      param.bizScene = "meeting";

      try {
        engine = new MediaChainEngine(wrapEngineContext(context), param);
      } catch (InitializationException e) {
        OwtLog.i(TAG, "[BeautifyTextureFilterRace] init MediaChainEngine failed");
        return;
      }

      // Explicit initial parameters take the place of the built-in defaults; N(10, 0.0f) is
      // applied in both cases.
      if (initialParams != null) {
        applyParams(initialParams);
      } else {
        engine.g(0, true, false);
        engine.f(4, true);
        engine.N(1, 0.5f);
        engine.N(3, 0.5f);
      }
      engine.N(10, 0.0f);

      drawer = new GlRectDrawer();
      frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
    }

    eglBase.makeCurrent();

    // With rotationEnabled false every frame uses rotation 0, so turning the display never
    // triggers a rebuild.
    int rotation = rotationEnabled ? j() : 0;
    // Size is compared by area only, so a 1280x720 input against the transposed 720x1280 buffer
    // chosen below does not count as a change.
    boolean rotationOrSizeChanged = lastRotation != rotation
        || (textureInfo.width * textureInfo.height != frameBuffer.getWidth() * frameBuffer.getHeight());

    if (rotationOrSizeChanged) {
      OwtLog.i(TAG, "[BeautifyTextureFilterRace] device rotation or size changed, "
          + "before rotation: " + lastRotation + ", now rotation: " + rotation + ". "
          + "before size: " + frameBuffer.getWidth() + "x" + frameBuffer.getHeight() + ", now size: "
          + textureInfo.width + "x" + textureInfo.height);
      lastRotation = rotation;

      // A texture id of 0 means no texture has been allocated yet, so there is nothing to release.
      if (frameBuffer.getTextureId() != 0) {
        OwtLog.i(TAG, "[BeautifyTextureFilterRace] release pre GlTextureFrameBuffer");
        frameBuffer.release();
      }

      // At 90 or 270 the buffer keeps the input's width x height; at 0 or 180 it is transposed, so
      // a 1280x720 input gives a 720x1280 buffer. The engine receives the same texture id and
      // dimensions.
      if (rotation == 90 || rotation == 270) {
        frameBuffer.setSize(textureInfo.width, textureInfo.height);
        engine.b0(frameBuffer.getTextureId(), textureInfo.width, textureInfo.height, false);
      } else {
        frameBuffer.setSize(textureInfo.height, textureInfo.width);
        engine.b0(frameBuffer.getTextureId(), textureInfo.height, textureInfo.width, false);
      }
      // An old output texture exists only after an earlier setup, so one frame is dropped after
      // each rebuild but not after the very first setup.
      if (lastTexture != null) {
        lastTexture.d();
        pendingDropFrames = 1;
      }
      lastTexture = engine.c();
    }

    // Cleared each frame so that this frame's rotation does not compound with the previous one.
    matrix.reset();
    // The outgoing transform starts from the frame's own matrix and is adjusted in each branch
    // below.
    Matrix transformMatrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(textureInfo.transformMatrix);

    int textureRotation = 0;
    // Rotations pivot on the texture centre by translating by -0.5, rotating, then translating
    // back. For example, rotation 90 with k() true and i() 90 gives 360 - (90 + 90) = 180, and
    // rotation 0 with i() 0 gives 180 - 0 = 180.
    if (useCamera2Mode) {
      matrix.postTranslate(-0.5f, -0.5f);
      int rotationTemp = k() ? rotation : 360 - rotation;
      if (i() % 180 == 0) {
        rotationTemp = 180 - (rotationTemp + i());
      } else {
        rotationTemp = 360 - (rotationTemp + i());
      }
      matrix.postRotate(rotationTemp);
      matrix.postTranslate(0.5f, 0.5f);

      // The outgoing transform is rotated by the opposite angle, and the same angle is added to
      // the frame's textureRotation at the end.
      transformMatrix.postTranslate(-0.5f, -0.5f);
      transformMatrix.postRotate(-rotationTemp);
      transformMatrix.postTranslate(0.5f, 0.5f);
      textureRotation = rotationTemp;
    } else {
      // Pre-concatenation applies these calls in reverse, so the final preTranslate(-0.5) acts on
      // coordinates first and centres the flip or rotation. Only 0, 90, 180 and 270 are handled;
      // any other value leaves just the two translations, which cancel out.
      matrix.preTranslate(0.5f, 0.5f);
      if (rotation == 90) {
        matrix.preScale(1f, 1f);
      } else if (rotation == 270) {
        // Flips the y axis; the 90 case scales by 1 and so changes nothing.
        matrix.preScale(1f, -1f);
      } else if (rotation == 0) {
        // At 0 and 180 the draw angle depends on k(), while the outgoing transform below uses a
        // fixed 270 or 90.
        matrix.preRotate(k() ? 90f : 270f);
      } else if (rotation == 180) {
        matrix.preRotate(k() ? 270f : 90f);
      }
      matrix.preTranslate(-0.5f, -0.5f);

      transformMatrix.preTranslate(0.5f, 0.5f);
      if (rotation == 90) {
        transformMatrix.preScale(1f, 1f);
      } else if (rotation == 270) {
        transformMatrix.preScale(1f, -1f);
      } else if (rotation == 0) {
        transformMatrix.preRotate(270f);
      } else if (rotation == 180) {
        transformMatrix.preRotate(90f);
      }
      transformMatrix.preTranslate(-0.5f, -0.5f);
    }

    // Draws the input into the offscreen buffer, picking the OES or RGB path by texture type, then
    // binds the default framebuffer again.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.getFrameBufferId());
    if (textureInfo.type == VideoFrame.TextureBuffer.Type.OES) {
      drawer.drawOes(textureInfo.id, RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix), textureInfo.width,
          textureInfo.height, 0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
    } else {
      drawer.drawRgb(textureInfo.id, RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix), textureInfo.width,
          textureInfo.height, 0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
    }
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    b();

    // Queued changes are applied with the EGL context current and then cleared under the same lock
    // n uses. A change queued while this runs waits and is applied on the following frame.
    if (!pendingParams.isEmpty()) {
      synchronized (pendingParams) {
        applyParams(pendingParams);
        pendingParams.clear();
      }
    }

    engine.H();
    engine.E();

    a();

    eglBase.swapBuffers();

    // Records elapsed milliseconds under beauty_face only when timing was started and the frame
    // carries a timing map.
    if (performanceRule && filterBeginTime > 0) {
      Map<String, Integer> filterConsumeMs = textureInfo.filterMs;
      if (filterConsumeMs != null) {
        filterConsumeMs.put(BEAUTY_FACE_KEY, (int) (SystemClock.elapsedRealtime() - filterBeginTime));
      }
    }

    // A dropped frame keeps its input texture fields and is only marked as dropped.
    if (pendingDropFrames > 0) {
      pendingDropFrames--;
      textureInfo.dropFrame = true;
      return;
    }

    // Points the frame at the engine's output: type RGB, rotation raised by the camera2 angle (0
    // on the other path), and the adjusted transform.
    textureInfo.id = lastTexture.h();
    textureInfo.type = VideoFrame.TextureBuffer.Type.RGB;
    textureInfo.textureRotation += textureRotation;
    textureInfo.transformMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(transformMatrix);
  }

  // Stores the working flag; stopping drops the next output frame.
  @Override
  public void h(boolean working) {
    a = working;
    if (!working) {
      pendingDropFrames = 1;
    }
  }

  // Parameters applied when the engine is created.
  @Override
  public void l(Map<BeautyParamKey, Object> params) {
    // Takes effect only when the engine is next created; an engine that already exists is not
    // updated.
    initialParams = params;
  }

  // Queues a parameter change for the next frame.
  @Override
  public void n(BeautyParamKey param, Object value) {
    synchronized (pendingParams) {
      // A later value for the same key replaces an earlier one that has not yet been applied.
      pendingParams.put(param, value);
    }
  }

  /**
   * Turns feature switches and numeric parameters into engine calls. It does nothing until the
   * engine exists, or when the map is empty, and serves both initial and queued parameters.
   */
  public final void applyParams(Map<BeautyParamKey, Object> params) {
    if (engine == null || params.isEmpty()) {
      return;
    }

    if (params.containsKey(BeautyFilterFeature.Skin)) {
      boolean enabled = ConvertUtil.parseBoolean(params.get(BeautyFilterFeature.Skin));
      engine.f(4, enabled);
      engine.f(9, enabled);
      engine.f(0, enabled);
      if (enabled) {
        engine.N(10, 0.0f);
      }
    }

    // These stay false when their keys are absent, which matters under the performance rule: a map
    // holding only Filter turns rotation off.
    boolean enableSmooth = false;
    if (params.containsKey(BeautyFilterFeature.SkinFace)) {
      enableSmooth = ConvertUtil.parseBoolean(params.get(BeautyFilterFeature.SkinFace));
      engine.f(1, enableSmooth);
      if (enableSmooth) {
        engine.N(10, 0.0f);
      }
    }

    if (params.containsKey(BeautyFilterFeature.Filter)) {
      engine.f(6, ConvertUtil.parseBoolean(params.get(BeautyFilterFeature.Filter)));
    }

    boolean enableFaceFeature = false;
    if (params.containsKey(BeautyFilterFeature.Blur)) {
      enableFaceFeature = ConvertUtil.parseBoolean(params.get(BeautyFilterFeature.Blur));
      // Without the performance rule, rotation follows Blur alone and is left unchanged when Blur
      // is absent.
      if (!performanceRule) {
        rotationEnabled = enableFaceFeature;
      }
      engine.f(7, enableFaceFeature);
    }
    if (performanceRule) {
      rotationEnabled = enableSmooth || enableFaceFeature;
    }

    // Keys for which CastUtil.cast yields null are skipped. The FilterLut value must be a String
    // or the cast throws; other values are parsed as floats that fall back to the parameter's
    // defValue.
    for (Map.Entry<BeautyParamKey, Object> param : params.entrySet()) {
      BeautyFilterParam beautyParam = CastUtil.cast(param.getKey(), BeautyFilterParam.class);
      if (beautyParam == BeautyFilterParam.FilterLut) {
        engine.W((String) params.get(BeautyFilterParam.FilterLut));
      } else if (beautyParam != null) {
        float value = ConvertUtil.parseFloat(param.getValue(), beautyParam.defValue());
        engine.N(beautyParam.paramType(), value);
      }
    }
  }

  public void initEngineParams(MediaChainEngine engine, boolean enabled, boolean extraFlag) {
    // Applies g(3, enabled, extraFlag), then a fixed l0 value for every index from 0 to 21.
    engine.g(3, enabled, extraFlag);
    engine.l0(0, 1.0f);
    engine.l0(1, 1.0f);
    engine.l0(2, 1.0f);
    engine.l0(3, 0.2f);
    engine.l0(4, 0.0f);
    engine.l0(5, 0.6f);
    engine.l0(6, 1.0f);
    engine.l0(7, 1.0f);
    engine.l0(8, 1.5f);
    engine.l0(9, 0.0f);
    engine.l0(10, 0.0f);
    engine.l0(11, 0.0f);
    engine.l0(12, 0.0f);
    engine.l0(13, 0.0f);
    engine.l0(14, 0.0f);
    engine.l0(15, 0.0f);
    engine.l0(16, 0.0f);
    engine.l0(17, 0.0f);
    engine.l0(18, 0.0f);
    engine.l0(19, 0.0f);
    engine.l0(20, 0.0f);
    engine.l0(21, 0.0f);
  }

  /**
   * Converts a Surface.ROTATION_* constant to degrees, so ROTATION_270 gives 270. Any failure,
   * including a null WindowManager, is logged and yields 0, and so does an unknown value.
   */
  public final int getDisplayRotation(Context context) {
    int rotation;
    try {
      WindowManager wm = (WindowManager) WindowRotationContextHelper.wrapGetRotationContext(context)
          .getSystemService(Context.WINDOW_SERVICE);
      rotation = wm.getDefaultDisplay().getRotation();
    } catch (Throwable e) {
      rotation = 0;
      OwtLog.i(TAG, "Cannot get display rotation: " + e.getMessage());
    }

    switch (rotation) {
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return 270;
      case Surface.ROTATION_0:
      default:
        return 0;
    }
  }

  @Override
  public void release() {
    // Teardown runs in order: output texture, engine (errors are logged and engine is cleared
    // regardless), frame buffer, drawer. initialParams and pendingParams are kept, so a rebuilt
    // engine gets the initial parameters again.
    super.release();
    if (lastTexture != null) {
      lastTexture.d();
      lastTexture = null;
    }
    if (engine != null) {
      try {
        engine.y();
        OwtLog.i(TAG, "[BeautifyTextureFilterRace] release race engine");
      } catch (Throwable e) {
        OwtLog.e(TAG, "[BeautifyTextureFilterRace] release race engine failed: " + e.getMessage());
      }
    }
    engine = null;
    if (frameBuffer != null) {
      frameBuffer.release();
    }
    frameBuffer = null;
    if (drawer != null) {
      drawer.release();
    }
    drawer = null;
    // Resetting to -1 makes the next filter call take the resize path after rebuilding.
    lastRotation = -1;
  }

  public void setRotationEnabled(boolean rotationEnabled) {
    // The next applyParams call overrides this value if it carries Blur, and under the performance
    // rule any applyParams call that reaches the engine overrides it.
    this.rotationEnabled = rotationEnabled;
  }

  /**
   * Context given to MediaChainEngine, wrapped so that getExternalCacheDir falls back to the
   * internal cache directory.
   */
  public static Context wrapEngineContext(Context context) {
    return new CacheDirContext(context);
  }
}
