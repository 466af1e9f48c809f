package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The remote office preview's token source with its office state (RemoteOfficePreviewTokenProvider):
 * the office snapshot now or after a delay, asking for and retrying the office preview. These are Kotlin
 * suspend functions: each returns its result or the suspension marker, and resumes through the continuation.
 */
public interface CacheRefresher extends SuspendingCloseable {
   @Nullable
   Object scheduleRefresh(long delayMillis, @NonNull Continuation<? super LocalFileOfficeSnapshot> continuation);

   @Nullable
   Object refresh(@NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object clearCache(@NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object fetchState(@NonNull Continuation<? super LocalFileOfficeSnapshot> continuation);
}
