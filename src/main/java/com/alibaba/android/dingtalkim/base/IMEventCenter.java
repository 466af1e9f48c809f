/*
 * Routes events to listeners by string key. addListener keeps each listener at most once per key,
 * removeListener drops it and deletes the key once its list is empty, and dispatchEvent hands the
 * data to a snapshot of the key's list. Because of that snapshot, a listener removed during a
 * dispatch still gets that event, and onEvent may add or remove listeners without disturbing the
 * loop. Each method here touches the map only while synchronized on it. All three methods do
 * nothing while enabled, read once from IMGrayUtil at construction, is false.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalkim.base.util.IMGrayUtil;

import java.util.ArrayList;
import java.util.HashMap;

import android.annotation.NonNull;

public class IMEventCenter {
  public HashMap<String, ArrayList<EventListener>> listeners = new HashMap<>();

  public boolean enabled = IMGrayUtil.isImEventCenterEnabled();

  public interface EventListener {
    void onEvent(Object param1Object);
  }

  public void addListener(@NonNull String key, @NonNull EventListener listener) {
    if (!this.enabled)
      return;
    synchronized (this.listeners) {
      ArrayList<EventListener> arr = this.listeners.get(key);
      if (arr == null) {
        arr = new ArrayList<>(2);
        this.listeners.put(key, arr);
      }
      // contains compares with equals, so registering the same listener again leaves one entry.
      if (!arr.contains(listener))
        arr.add(listener);
      return;
    }
  }

  public void removeListener(@NonNull String key, @NonNull EventListener listener) {
    if (!this.enabled)
      return;
    synchronized (this.listeners) {
      ArrayList<EventListener> arr = this.listeners.get(key);
      if (arr != null) {
        arr.remove(listener);
        if (arr.size() == 0)
          this.listeners.remove(key);
      }
      return;
    }
  }

  public void dispatchEvent(@NonNull String key, Object data) {
    if (!this.enabled)
      return;
    ArrayList<EventListener> arr = null;
    // Copy under the lock so listeners can be notified without holding it
    synchronized (this.listeners) {
      ArrayList<EventListener> oArr = this.listeners.get(key);
      if (oArr != null)
        arr = new ArrayList<>(oArr);
    }
    if (arr != null && arr.size() > 0)
      for (EventListener listener : arr)
        listener.onEvent(data);
  }

  public static class IMEventBizConstant {
    public static final String EVENT_CHAT_EXT_OP_ALBUM = "im_chat_ext_op_album";

    public static final String EVENT_CHAT_ANCHOR_TO_MESSAGE = "im_chat_anchor_to_message";
  }
}
