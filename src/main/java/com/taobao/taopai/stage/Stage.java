/*
 * Java side of a native stage that draws a scene. The constructor creates the native object on the
 * given message queue, the setters and render forward to it by handle, and release frees it. The
 * native side posts messages back through handleMessage, where a frame message asks the listener
 * for a new layout. After release the handle is 0, and finalize checks this to log stages that
 * were never released.
 */
package com.taobao.taopai.stage;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.jni.MessageQueue;
import com.taobao.tixel.logging.Log;

import unnamed.NativeCallback;

public class Stage implements Handler.Callback {
  public static final String TAG = "Stage";

  /**
   * MSG_TICK shares the value 1 with MSG_RESERVED, so MSG_FRAME is 2.
   */
  public static final int MSG_RESERVED = 1;
  public static final int MSG_TICK = MSG_RESERVED;
  public static final int MSG_FRAME = MSG_TICK + 1;

  public SceneElement scene;
  public StageListener listener;
  public long nativeHandle;

  private static native void nSetScene(long stageHandle, long sceneHandle);
  private static native long nInitialize(long msgHandle, Stage self, AssetManager am);
  private static native void nRelease(long handle);
  private static native boolean nIsReady(long handle);
  private static native void nSetTime(long handle, float time);
  private static native void nSetRenderer(long handle, int renderer);
  private static native void nRender(long handle, int fbo);
  private static native void nSetSize(long handle, int width, int height);

  public interface StageListener {

    void onStageRequestLayout(Stage stage);

    void onStageDetached(Stage caller);
  }

  public final void onStart() {
  }

  public Stage(MessageQueue looper, AssetManager am) {
    final long queueHandle = looper.getNativePointer();
    nativeHandle = nInitialize(queueHandle, this, am);
  }

  public boolean isReady() {
    return nIsReady(nativeHandle);
  }

  public void release() {
    // A second release call sees the zeroed handle and returns, so the native object is freed only
    // once.
    if (0 == nativeHandle) {
      return;
    }
    nRelease(nativeHandle);
    nativeHandle = 0;
  }

  public void setTime(float timestamp) {
    nSetTime(nativeHandle, timestamp);
  }

  public void setSize(int width, int height) {
    nSetSize(nativeHandle, width, height);
  }

  public void setRenderer(int renderingIntent) {
    nSetRenderer(nativeHandle, renderingIntent);
  }

  public void render(int renderingIntent) {
    nRender(nativeHandle, renderingIntent);
  }

  public void setScene(SceneElement scene) {
    this.scene = scene;
    // The scene is kept on the Java side as well, and a null scene is cleared natively with handle
    // 0.
    nSetScene(nativeHandle, null != scene ? scene.getHandle() : 0);
  }

  public void setListener(StageListener listener) {
    this.listener = listener;
  }

  @Override
  public void finalize() {
    if (0 != nativeHandle) {
      Log.error(TAG, "leaking " + this);
    }
  }

  public final void notifyListener() {
    if (null != listener) {
      listener.onStageRequestLayout(this);
    }
  }

  @NativeCallback
  @Override
  public boolean handleMessage(Message message) {
    // Every exception is caught and logged so none escapes from this callback, and true marks each
    // message as handled, unknown ones included.
    try {
      switch (message.what) {
        case MSG_TICK: {
        }
          break;
        case MSG_FRAME: {
          notifyListener();
        }
          break;
      }
    } catch (Throwable ex) {
      Log.error(TAG, "uncaught exception", ex);
    }
    return true;
  }
}
