/*
 * Declares a session with a non-null id whose load and reload are Kotlin suspend functions that
 * deliver a RemoteChatResult through the continuation; Companion is an empty singleton.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.RemoteChatResult;

import kotlin.coroutines.Continuation;

public interface CoreSession {
    public static final Companion Companion = CoreSession.Companion.INSTANCE;
    @NonNull
    String getId();

    @Nullable
    Object load(@NonNull Continuation<? super RemoteChatResult> continuation);

    @Nullable
    Object reload(@NonNull Continuation<? super RemoteChatResult> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
