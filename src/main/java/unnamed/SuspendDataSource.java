package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.Continuation;

/**
 * Lookups take a Continuation and return Object, which carries either the page or Kotlin's
 * suspended marker.
 */
public interface SuspendDataSource extends AutoCloseable {
   @Nullable2
   Object lookup(@NonNull String query, @NonNull Continuation<? super ArtifactDirectoryPage> continuation);

   @Nullable2
   Object lookupByKey(@NonNull String query, @NonNull String key, @NonNull Continuation<? super ArtifactDirectoryPage> continuation);

   @Override
   void close();
}
