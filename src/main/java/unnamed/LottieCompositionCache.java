/*
 * Keeps one process-wide LRU cache of LottieComposition objects keyed by string, holding at most
 * 20 entries until resize changes the limit.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.collection.LruCache;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.LottieComposition;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LottieCompositionCache {
  public static final LottieCompositionCache INSTANCE = new LottieCompositionCache();

  public static LottieCompositionCache getInstance() {
    return INSTANCE;
  }

  public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  @VisibleForTesting
  public LottieCompositionCache() {}

  public void clear() {
    cache.evictAll();
  }

  @Nullable
  public LottieComposition getComposition(@Nullable String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return cache.get(cacheKey);
  }

  public void putComposition(@Nullable String cacheKey, LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }
    // LruCache throws NullPointerException for a null composition.
    cache.put(cacheKey, composition);
  }

  public void resize(int maxSize) {
    cache.resize(maxSize);
  }
}
