package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure;

import kotlin.coroutines.Continuation;

public interface ReadFailureSource {

    /**
     * Kotlin suspend form (suspend fun close(): ChatContentReadFailure?): stops the observation and
     * returns its failure, or the coroutine suspended marker.
     */
    @Nullable
    Object close(@NonNull Continuation<? super ChatContentReadFailure> continuation);

}
