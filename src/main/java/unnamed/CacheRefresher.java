package unnamed;

import kotlin.coroutines.Continuation;

/**
 * These are Kotlin suspend functions: each returns its result or the suspension marker, and
 * resumes through the continuation.
 */
public interface CacheRefresher extends SuspendingCloseable {
   @Nullable
   Object scheduleRefresh(long delay, @NonNull Continuation<? super RefreshResult> continuation);

   @Nullable
   Object refresh(@NonNull Continuation<? super RefreshResult> continuation);

   @Nullable
   Object clearCache(@NonNull Continuation<? super CacheResult> continuation);

   @Nullable
   Object fetchState(@NonNull Continuation<? super CacheResult> continuation);
}
