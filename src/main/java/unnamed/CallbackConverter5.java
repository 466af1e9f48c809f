/*
 * Shared converter for EventListener9 callback interfaces on FfiConverterCallbackInterface;
 * INSTANCE is the common object, and neither constructor keeps state.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackConverter5 extends FfiConverterCallbackInterface<EventListener9> {
    @NonNull public static final CallbackConverter5 INSTANCE = new CallbackConverter5(0);

    public CallbackConverter5() {
    }

    public CallbackConverter5(int flags) {
    }
}
