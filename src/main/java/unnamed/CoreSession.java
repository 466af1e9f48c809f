package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.RemoteChatResult;

import kotlin.coroutines.Continuation;

public interface CoreSession {
    public static final Companion Companion = CoreSession.Companion.INSTANCE;
    @NonNull
    String getId();

    /**
     * Kotlin suspend function seen from Java. It may return the coroutine suspension marker
     * instead of a result.
     */
    @Nullable2
    Object load(@NonNull Continuation<? super RemoteChatResult> continuation);

    @Nullable2
    Object reload(@NonNull Continuation<? super RemoteChatResult> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
