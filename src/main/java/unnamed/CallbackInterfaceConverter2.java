/*
 * Specializes FfiConverterCallbackInterface for RequestSpec and exposes one shared instance, built
 * through the int constructor, as INSTANCE.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter2 extends FfiConverterCallbackInterface<RequestSpec> {
    @NonNull
    public static final CallbackInterfaceConverter2 INSTANCE = new CallbackInterfaceConverter2(0);

    public CallbackInterfaceConverter2() {}

    public CallbackInterfaceConverter2(int unused) {}
}
