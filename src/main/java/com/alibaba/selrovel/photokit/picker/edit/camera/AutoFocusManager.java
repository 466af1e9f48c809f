/*
 * Repeats camera autofocus in a loop. focusOnce starts camera.autoFocus; onAutoFocus clears the
 * focusing flag, reports the result to an optional FocusCallback, and starts an AsyncTask that
 * sleeps for interval and then calls focusOnce again. stopAutoFocus sets stopped, drops pending
 * handler messages, cancels the task and the camera's focus; resumeAutoFocus clears stopped and
 * restarts the loop. The handler on the main looper provides delayed one-off focus through
 * scheduleFocusDelayed. The flags and task reference are shared across the main thread, the camera
 * callback and the background task, and are guarded by the instance lock in the synchronized
 * methods.
 */
package com.alibaba.selrovel.photokit.picker.edit.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

public final class AutoFocusManager implements Camera.AutoFocusCallback {

  public static final String TAG = "a";

  /**
   * Default pause between the end of one focus pass and the start of the next.
   */
  public static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

  public static final int MESSAGE_FOCUS = 0;

  public static final Collection<String> FOCUS_MODES =
      new ArrayList<>(2);
  static {
    FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
    FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
  }

  public boolean stopped;
  public boolean focusing;
  public final boolean useAutoFocus;
  public final Camera camera;
  public Handler handler;
  public AsyncTask<?, ?, ?> autoFocusTask;
  public long interval = AUTO_FOCUS_INTERVAL_MS;

  public interface FocusCallback {
    void onFocused(boolean success);
  }

  public FocusCallback callback = null;

  public AutoFocusManager(Context context, Camera camera) {
    this.camera = camera;
    handler = new Handler(context.getMainLooper()) {
      @Override
      public void handleMessage(Message message) {
        focusOnce();
      }
    };
    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    String currentFocusMode = camera.getParameters().getFocusMode();
    // Autofocus is used only when the "preferences_auto_focus" preference (default true) is on and
    // the current mode is auto or macro. Otherwise focusOnce and the cancel steps in stopAutoFocus
    // do nothing.
    useAutoFocus = sharedPrefs.getBoolean("preferences_auto_focus", true) &&
        FOCUS_MODES.contains(currentFocusMode);
    Log.i(TAG, "Current focus mode '" + currentFocusMode + "'; use auto focus? " + useAutoFocus);
  }

  public final synchronized void startFocusTask() {
    // At most one pending task; nothing is started after stopAutoFocus until resumeAutoFocus
    // clears stopped.
    if (!stopped && autoFocusTask == null) {
      AutoFocusTask newTask = new AutoFocusTask();
      try {
        newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The reference is stored only after the executor accepted the task, so a rejected task
        // leaves the slot empty for a later attempt.
        autoFocusTask = newTask;
      } catch (RejectedExecutionException ree) {
        Log.w(TAG, "Could not request auto focus", ree);
      }
    }
  }

  public final synchronized void cancelFocusTask() {
    if (autoFocusTask != null) {
      if (autoFocusTask.getStatus() != AsyncTask.Status.FINISHED) {
        autoFocusTask.cancel(true);
      }
      autoFocusTask = null;
    }
  }

  public synchronized void resumeAutoFocus() {
    stopped = false;
    focusOnce();
  }

  public void setFocusInterval(long interval) {
    // Negative values are ignored; zero makes the next focus pass start without a pause.
    if (interval >= 0) {
      this.interval = interval;
    }
  }

  public void setFocusCallback(FocusCallback callback) {
    this.callback = callback;
  }

  public final synchronized void focusOnce() {
    if (useAutoFocus) {
      // Clears the finished task's slot so that the next onAutoFocus can schedule a new one.
      autoFocusTask = null;
      if (!stopped && !focusing) {
        try {
          camera.autoFocus(this);
          focusing = true;
        } catch (RuntimeException re) {
          Log.w(TAG, "Unexpected exception while focusing", re);
          startFocusTask();
        }
      }
    }
  }

  public void scheduleFocusDelayed(long delayMillis) {
    if (delayMillis >= 0) {
      if (handler != null) {
        handler.sendEmptyMessageDelayed(MESSAGE_FOCUS, delayMillis);
      }
    }
  }

  public synchronized void stopAutoFocus() {
    stopped = true;
    if (handler != null) {
      handler.removeMessages(MESSAGE_FOCUS);
    }
    if (useAutoFocus) {
      cancelFocusTask();
      try {
        camera.cancelAutoFocus();
      } catch (RuntimeException re) {
        Log.w(TAG, "Unexpected exception while cancelling focusing", re);
      }
      focusing = false;
    }
  }

  @Override
  public synchronized void onAutoFocus(boolean success, Camera camera) {
    // focusing is cleared before the next round is scheduled, otherwise focusOnce would skip the
    // camera call.
    focusing = false;
    if (callback != null) {
      callback.onFocused(success);
    }
    startFocusTask();
  }


  public final class AutoFocusTask extends AsyncTask<Object,Object,Object> {
    @Override
    public Object doInBackground(Object... voids) {
      try {
        // cancel(true) from stopAutoFocus interrupts this sleep. Execution then falls through to
        // focusOnce, which by then sees stopped set and only clears the task slot.
        Thread.sleep(interval);
      } catch (InterruptedException e) {
        // continue
      }
      focusOnce();
      return null;
    }
  }
}
