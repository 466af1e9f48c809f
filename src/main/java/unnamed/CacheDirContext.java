/*
 * Wraps an Android Context so that getExternalCacheDir falls back to the internal cache directory
 * when external storage is unusable, and keeps any application context obtained through it wrapped
 * the same way.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class CacheDirContext extends ContextWrapper {

  public CacheDirContext(Context base) {
    super(base);
  }

  @Override
  public Context getApplicationContext() {
    return new CacheDirContext(super.getApplicationContext());
  }

  @Override
  public File getExternalCacheDir() {
    File dir = super.getExternalCacheDir();
    // Null means no external cache is available; a returned directory that does not exist also
    // triggers the fallback.
    if (dir == null || !dir.exists()) {
      dir = super.getCacheDir();
    }
    return dir;
  }

  /**
   * The int argument is not used; this builds the same wrapper as the one-argument constructor.
   */
  public CacheDirContext(Context base, int ignored) {
    super(base);
  }
}
