/*
 * Closeable data source whose two lookups are Kotlin suspend functions: each returns an
 * ArtifactDirectoryPage or a suspension marker and resumes the Continuation later.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;

public interface SuspendDataSource extends AutoCloseable {
   @Nullable
   Object lookup(@NonNull String query, @NonNull Continuation<? super ArtifactDirectoryPage> continuation);

   @Nullable
   Object lookupByKey(@NonNull String query, @NonNull String key, @NonNull Continuation<? super ArtifactDirectoryPage> continuation);

   @Override
   void close();
}
