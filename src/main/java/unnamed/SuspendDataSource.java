package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Lookups take a Continuation and return Object, which carries either the page or Kotlin's
 * suspended marker.
 */
public interface SuspendDataSource extends AutoCloseable {
   @Nullable2
   Object lookup(@NonNull3 String query, @NonNull3 Continuation<? super ArtifactDirectoryPage> continuation);

   @Nullable2
   Object lookupByKey(@NonNull3 String query, @NonNull3 String key, @NonNull3 Continuation<? super ArtifactDirectoryPage> continuation);

   @Override
   void close();
}
