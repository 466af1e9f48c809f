/*
 * Adds no behavior of its own to FfiConverterCallbackInterface for SubscribeRequest3; callers
 * share the single INSTANCE, though both public constructors still allow new instances.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter10 extends FfiConverterCallbackInterface<SubscribeRequest3> {
    @NonNull
    public static final CallbackInterfaceConverter10 INSTANCE = new CallbackInterfaceConverter10(0);

    public CallbackInterfaceConverter10() {
    }

    public CallbackInterfaceConverter10(int i) {
    }
}
