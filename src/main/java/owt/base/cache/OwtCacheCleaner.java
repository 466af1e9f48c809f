/*
 * Observer that bounds an OwtCache by posting delayed messages to a main-thread Handler. When a
 * key's queue grows past maxCacheSize, a trim for that key is scheduled 500 ms later. When
 * keepAliveTimeout is positive, each added entry is scheduled for eviction after that timeout. The
 * queue sizes reported in callbacks are stored per key and checked again when a message fires.
 * Clearing the cache drops all stored counts and all pending messages.
 */
package owt.base.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.cache.Cache;

import owt.base.log.OwtLog;
import owt.base.utils.ConvertUtil;

import android.annotation.NonNull;

public class OwtCacheCleaner extends OwtCacheObserver implements Handler.Callback {
  private static final String TAG = "OwtCacheCleaner";

  private static final String KEY_CACHE = "cache_key";
  private static final int MSG_TRIM = 1;
  private static final int MSG_EVICT = 2;

  private final int maxCacheSize;
  private final long keepAliveTimeout;

  // <key, size>
  private final Map<String, Integer> cacheCount = new ConcurrentHashMap<>();
  private final Handler handler;

  public OwtCacheCleaner(Cache<? extends Cache.Entry> cache, int maxCacheSize, long keepAliveTimeout) {
    super(cache);
    this.maxCacheSize = maxCacheSize;
    this.keepAliveTimeout = keepAliveTimeout;

    // Uses the main looper, so handleMessage and the trim and evict calls it makes run on the main
    // thread.
    this.handler = new Handler(Looper.getMainLooper(), this);
  }

  private void evictCache(String key, Cache.Entry e) {
    if (!TextUtils.isEmpty(key) && e != null) {
      int size = ConvertUtil.convertInteger(this.cacheCount.get(key));
      // Evicts only if the key last reported a nonzero size. The raw cast below lets a plain
      // Cache.Entry be passed to the wildcard-typed cache.
      if (size > 0) {
        ((Cache) this.cache).evict(key, e);
      }
    }
  }

  private void trimCache(String key) {
    if (!TextUtils.isEmpty(key)) {
      int size = ConvertUtil.convertInteger(this.cacheCount.get(key));
      if (size > this.maxCacheSize) {
        this.cache.trim(key, size - this.maxCacheSize);
      }
    }
  }

  @Override
  public boolean handleMessage(@NonNull Message msg) {
    if (msg.what == MSG_TRIM) {
      String key = (String) msg.obj;
      OwtLog.i(TAG, "CleanerTask trim cache, key: " + key);
      trimCache(key);
    } else if (msg.what == MSG_EVICT) {
      // The entry occupies obj, so the key travels in the message's Bundle instead.
      String key = msg.getData().getString(KEY_CACHE);
      Cache.Entry entry = (Cache.Entry) msg.obj;
      OwtLog.i(TAG, "CleanerTask evict cache, key: " + key + ", value: " + entry);
      evictCache(key, entry);
    }
    // Returning true marks every message as handled, including unknown codes.
    return true;
  }

  @Override
  public void onCacheAdd(@NonNull String key, @NonNull Cache.Entry value, int remain) {
    this.cacheCount.put(key, remain);

    if (remain > this.maxCacheSize) {
      // Removing the pending trim first restarts the 500 ms delay, so a burst of adds for one key
      // yields a single trim.
      this.handler.removeMessages(MSG_TRIM, key);
      this.handler.sendMessageDelayed(Message.obtain(this.handler, MSG_TRIM, key), 500);
    }

    // The hasMessages check keeps an entry that already has a pending eviction from getting a
    // second timer.
    if (this.keepAliveTimeout > 0 && !this.handler.hasMessages(MSG_EVICT, value)) {
      Message msg = Message.obtain(this.handler, MSG_EVICT, value);
      msg.getData().putString(KEY_CACHE, key);
      this.handler.sendMessageDelayed(msg, this.keepAliveTimeout);
    }
  }

  @Override
  public void onCacheClear() {
    this.cacheCount.clear();

    // A null token removes every pending trim and evict message on this handler.
    this.handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onCacheRemove(@NonNull String key, @NonNull Cache.Entry value, int remain) {
    this.cacheCount.put(key, remain);

    // Pending messages are cancelled only once the key's queue is empty. Above zero, they still
    // fire and are checked against the stored count.
    if (remain <= 0) {
      this.handler.removeMessages(MSG_TRIM, key);
      this.handler.removeMessages(MSG_EVICT, value);
    }
  }
}
