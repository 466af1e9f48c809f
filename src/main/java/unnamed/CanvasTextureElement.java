/*
 * Renders Canvas drawing into a Surface that feeds a SurfaceTexture, which exposes the result as
 * an external OES GL texture. onReady creates the GL texture and SurfaceTexture, and
 * frame-available events arrive on the given handler. dispatchUpdate calls onUpdate on each tick
 * and creates the Surface once a positive size is known. When dirty, it redraws through onDraw and
 * marks the element not ready. The next frame-available event latches the new image and marks it
 * ready again. setSize and releaseSurface force a fresh Surface and a redraw, and onRelease tears
 * everything down.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.view.Surface;

import com.taobao.taopai.stage.TextureElement;
import com.taobao.tixel.logging.Log;

public class CanvasTextureElement extends TextureElement implements SurfaceTexture.OnFrameAvailableListener {

  public static final String TAG = "CanvasElement";

  /**
   * Set by markDirty and releaseSurface. Cleared only after dispatchUpdate has redrawn.
   */
  public boolean dirty;

  public int width;
  public int height;

  public final Handler handler;

  public Surface surface;
  public int textureId;
  public SurfaceTexture surfaceTexture;

  public final float[] transformMatrix = new float[16];


  public CanvasTextureElement(Handler handler) {
    this.handler = handler;
  }

  /**
   * Any failure, such as lockCanvas throwing, is logged and swallowed, so one bad draw does not
   * break the update loop.
   */
  public final void drawToSurface() {
    try {
      Canvas canvas = surface.lockCanvas(null);
      try {
        onDraw(canvas);
      } finally {
        surface.unlockCanvasAndPost(canvas);
      }
    } catch (Throwable evt) {
      Log.debug(TAG, "", evt);
    }
  }

  public final void updateTexture() {
    if (null == surfaceTexture) {
      return;
    }

    GLES10.glActiveTexture(GLES10.GL_TEXTURE0);
    surfaceTexture.updateTexImage();
    surfaceTexture.getTransformMatrix(transformMatrix);

    setTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, transformMatrix);
    setReadyState(true);
  }

  public void markDirty() {
    dirty = true;
  }

  /**
   * Returns false while the SurfaceTexture is missing or either dimension is zero. A newly created
   * Surface is marked dirty so its first content gets drawn.
   */
  public final boolean ensureSurface() {
    if (null == surface) {
      if (null != surfaceTexture && width > 0 && height > 0) {
        surfaceTexture.setDefaultBufferSize(width, height);

        this.surface = new Surface(surfaceTexture);

        markDirty();
      }
    }

    return null != surface;
  }

  public final void releaseSurface() {
    if (null != surface) {
      surface.release();
      surface = null;
    }
    this.dirty = true;
  }

  public long getTimestamp() {
    if (null != surfaceTexture) {
      return surfaceTexture.getTimestamp();
    } else {
      // Long.MIN_VALUE signals that no SurfaceTexture exists yet.
      return Long.MIN_VALUE;
    }
  }

  public void onUpdate(float deltaTime) {

  }

  public void onDraw(Canvas canvas) {

  }

  /**
   * An unchanged size is a no-op. Otherwise the Surface is dropped so that ensureSurface recreates
   * it with the new buffer size.
   */
  public final void setSize(int width, int height) {
    if (this.width == width && this.height == height) {
      return;
    }
    this.width = width;
    this.height = height;

    releaseSurface();
  }

  @Override
  public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
    updateTexture();
  }

  @Override
  public final void onReady() {
    int[] texture = new int[1];
    GLES10.glGenTextures(1, texture, 0);

    textureId = texture[0];

    surfaceTexture = new SurfaceTexture(textureId, true);
    // A default buffer size that stays in effect until ensureSurface applies width and height.
    surfaceTexture.setDefaultBufferSize(720, 1280);
    surfaceTexture.setOnFrameAvailableListener(this, handler);

    // Discards any Surface tied to an earlier texture and sets dirty.
    releaseSurface();
  }

  @Override
  public void onRelease() {
    releaseSurface();

    // Requires onReady to have run first, because surfaceTexture is dereferenced without a check.
    surfaceTexture.release();
    surfaceTexture = null;

    int[] texture = { textureId };

    GLES10.glDeleteTextures(1, texture, 0);

    clearBitmap();
  }

  @Override
  public final void dispatchUpdate(float f) {
    onUpdate(f);

    if (!ensureSurface()) {
      return;
    }

    if (dirty) {
      try {
        // Drops the currently latched image before redrawing. An IllegalStateException from this
        // call is ignored so the redraw still happens.
        this.surfaceTexture.releaseTexImage();
      } catch (IllegalStateException ignore) {
      }

      drawToSurface();

      this.dirty = false;

      // The element stays not ready until onFrameAvailable calls updateTexture with the newly
      // drawn frame.
      clearBitmap();
      setReadyState(false);
    }
  }
}
