/*
 * Kotlin suspend-style accessor seen from Java: getSession takes a Continuation for a FlowState
 * and may return a suspension marker instead of the value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.FlowState;

import kotlin.coroutines.Continuation;

public interface SessionProvider {
    @Nullable
    Object getSession(@NonNull Continuation<? super FlowState> continuation);
}
