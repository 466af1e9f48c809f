/*
 * Declares keyed operations: a membership check, attaching a LoadCallback to a key, and two
 * lookups that each return a non-null LoadResult.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.settings.LoadResult;

import androidx.annotation.NonNull;

public interface CacheStore
{
  boolean contains(@NonNull String key);

  void put(@NonNull String key, @NonNull LoadCallback callback);
  @NonNull
  LoadResult get(@NonNull String key);
  @NonNull
  LoadResult load(@NonNull String key);
}
