/*
 * Base for listeners that a cache notifies after each change, where remain is the key's queue size
 * afterward. The Factory lets OwtCache build its observer from its entry class and itself.
 */
package owt.base.cache;

import org.webrtc.mozi.cache.Cache;

import android.annotation.NonNull;

public abstract class OwtCacheObserver {

  /**
   * The watched cache, so that subclasses can trim or evict in response to callbacks.
   */
  protected final Cache<? extends Cache.Entry> cache;

  public OwtCacheObserver(Cache<? extends Cache.Entry> cache) {
    this.cache = cache;
  }

  public abstract void onCacheAdd(@NonNull String key, @NonNull Cache.Entry value, int remain);

  public abstract void onCacheRemove(@NonNull String key, @NonNull Cache.Entry value, int remain);

  public abstract void onCacheClear();

  public interface Factory {
    OwtCacheObserver create(Class<? extends Cache.Entry> entryClass, Cache<? extends Cache.Entry> cache);
  }
}
