/*
 * Extends FfiConverterCallbackInterface for CallbackApi and exposes one shared instance, built by
 * the int constructor, whose argument is ignored.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter13 extends FfiConverterCallbackInterface<CallbackApi> {

    @NonNull
    public static final CallbackInterfaceConverter13 INSTANCE;

    static {
        INSTANCE = new CallbackInterfaceConverter13(0);
    }

    // constructors
    public CallbackInterfaceConverter13() {
    }

    public CallbackInterfaceConverter13(int n) {
    }

}
