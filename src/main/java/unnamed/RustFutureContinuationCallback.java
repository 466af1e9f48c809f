/*
 * Stateless callback, shared through INSTANCE, that resumes the continuation stored under a handle
 * with the byte poll result it receives.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.InternalException;
import com.alibaba.dalrinia.core.Qw_ffiKt;
import com.alibaba.dalrinia.core.UniffiRustFutureContinuationCallback;

import kotlin.coroutines.Continuation;

public final class RustFutureContinuationCallback implements UniffiRustFutureContinuationCallback {
    @NonNull
    public static final RustFutureContinuationCallback INSTANCE = new RustFutureContinuationCallback(0);

    public RustFutureContinuationCallback() {
    }

    /**
     * The continuation is removed from the handle map as it is resumed, so each handle resumes its
     * coroutine once. The byte is boxed because resumeWith takes an Object.
     */
    @Override
    public void callback(long handle, byte pollResult) throws InternalException {
        // kotlin.Result of a success is the value itself
        ((Continuation) Qw_ffiKt.uniffiContinuationHandleMap.remove(handle)).resumeWith(Byte.valueOf(pollResult));
    }

    public RustFutureContinuationCallback(int i) {
    }
}
