package unnamed;

import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure;

import kotlin.coroutines.Continuation;

public interface ReadFailureSource {

    /**
     * Kotlin suspend form: returns the failure or the coroutine suspended marker.
     */
    @Nullable2
    Object readFailure(@NonNull3 Continuation<? super ChatContentReadFailure> continuation);

}
