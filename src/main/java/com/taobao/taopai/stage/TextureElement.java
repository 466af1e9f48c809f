/*
 * Java wrapper for a native texture element that takes its image from a GL texture, a bitmap or a
 * bitmap file path, with an alpha and a ready flag. The native side reports back through
 * handleMessage. It turns update, ready and release messages into the overridable hooks onUpdate
 * (through dispatchUpdate), onReady and onRelease.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.taobao.tixel.logging.Log;

import java.io.File;

import unnamed.NativeCallback;
import android.annotation.Nullable;

public class TextureElement extends Element implements Handler.Callback {
  public static final String TAG = "TextureElement";
  /**
   * NaN marks a value as not set, and because NaN never equals itself it must be tested with
   * Float.isNaN.
   */
  public static final float UNSET_VALUE = Float.NaN;

  public static final int MSG_UPDATE = 0;
  public static final int MSG_READY = 1;
  public static final int MSG_RELEASE = 2;

  public void onUpdate(float time) {
  }

  /**
   * The frame update as the stage delivers it; a subclass that must work around the onUpdate hook
   * (CanvasTextureElement redraws its canvas after it) overrides this.
   */
  public void dispatchUpdate(float time) {
    onUpdate(time);
  }

  public void onReady() {
  }

  public void onRelease() {
  }

  public void setReadyState(boolean ready) {
    ensureAlive();
    nSetReadyState(handle, ready);
  }

  public void clearBitmap() {
    // Clearing means setting a null bitmap, and setBitmapFile likewise maps a null file to a null
    // path.
    setBitmap(null);
  }

  public void setBitmapFile(@Nullable File file) {
    setBitmapPath(null != file ? file.getAbsolutePath() : null);
  }

  public void setBitmapPath(@Nullable String path) {
    nSetBitmapPath(handle, path);
  }

  public void setBitmap(@Nullable Bitmap bitmap) {
    nSetBitmap(handle, bitmap);
  }

  public void setAlpha(float alpha) {
    nSetAlpha(handle, alpha);
  }

  public void setTexture(int textureId, int target, float[] transform) {
    setTextureFlipped(textureId, target, transform, false);
  }

  public void setTextureFlipped(int textureId, int target, float[] transform, boolean flipV) {
    nSetTexture(handle, textureId, target, transform, flipV);
  }

  @Override
  public long createNativeHandle() {
    return nInitialize(this);
  }

  @NativeCallback
  @Override
  public boolean handleMessage(Message message) {
    // Exceptions from the hooks are logged, not rethrown, and every message, unknown ones
    // included, is reported as handled.
    try {
      switch (message.what) {
        case MSG_UPDATE:
          // The frame time arrives as the raw bits of a float in arg1, so intBitsToFloat decodes
          // it; for example, bits 0x3F800000 give 1.0.
          dispatchUpdate(Float.intBitsToFloat(message.arg1));
          break;
        case MSG_READY:
          onReady();
          break;
        case MSG_RELEASE:
          onRelease();
          break;
      }
    } catch (Throwable ex) {
      Log.error(TAG, "uncaught exception", ex);
    }
    return true;
  }

  private static native long nInitialize(TextureElement element);

  private static native void nSetTexture(long ptr, int textureId, int target, float[] transform, boolean flipV);

  private static native void nSetAlpha(long ptr, float alpha);

  private static native void nSetReadyState(long handle, boolean ready);

  private static native void nSetBitmap(long handle, Bitmap bitmap);

  private static native void nSetBitmapPath(long handle, String path);
}
