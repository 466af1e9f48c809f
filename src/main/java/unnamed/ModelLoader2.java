/*
 * Contract for loading a model from a context and three directories. LoadResult reports whether
 * the model is ready and which version was loaded.
 */
package unnamed;

import android.content.Context;
import androidx.annotation.NonNull;

import java.io.File;

public interface ModelLoader2 {

  @NonNull
  LoadResult load(@NonNull Context context, @NonNull File cacheDirectory, @NonNull File extractionDirectory, @NonNull File scratchDirectory);

  class LoadResult {

    public final boolean ready;
    public final int version;

    public LoadResult(boolean ready, int version) {
      this.ready = ready;
      this.version = version;
    }
  }

}
