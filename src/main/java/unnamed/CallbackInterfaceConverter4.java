/*
 * Shared FfiConverterCallbackInterface for Labeled callbacks; it adds no behavior of its own, and
 * INSTANCE is the object callers use.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter4 extends FfiConverterCallbackInterface<Labeled> {
    @NonNull
    public static final CallbackInterfaceConverter4 INSTANCE = new CallbackInterfaceConverter4(0);

    public CallbackInterfaceConverter4() {
    }

    public CallbackInterfaceConverter4(int i) {
    }
}
