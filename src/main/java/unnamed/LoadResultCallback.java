/*
 * Callback for an image load: getLock supplies the object to synchronize on, and two methods
 * report success with its data source or failure.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface LoadResultCallback {
  Object getLock();

  void onResourceReady(Resource<?> resource, DataSource dataSource, boolean isLoadedFromAlternateCacheKey);

  void onLoadFailed(GlideException exception);
}
