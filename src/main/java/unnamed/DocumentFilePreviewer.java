/*
 * Contract for fetching a file preview as bytes, given a relative path and a version, in Kotlin
 * suspend-function form. The result arrives through the continuation, and a cancellation handle is
 * passed in. DEFAULT exposes the shared Companion instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DocumentFilePreviewCancellation;

import kotlin.coroutines.Continuation;

public interface DocumentFilePreviewer {

  @Nullable
  Object fetchPreview(
      @NonNull String relativePath,
      long version,
      @NonNull DocumentFilePreviewCancellation cancellation,
      @NonNull Continuation<? super byte[]> completion);

  final class Companion {
    public static final Companion INSTANCE = new Companion(0);

    public Companion() {}

    public Companion(int i) {}
  }

  @NonNull
  Companion DEFAULT = Companion.INSTANCE;
}
