package unnamed;

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

/**
 * Shared callback converter for Labeled; use INSTANCE.
 */
public final class CallbackInterfaceConverter4 extends FfiConverterCallbackInterface<Labeled> {
    @NonNull3
    public static final CallbackInterfaceConverter4 INSTANCE = new CallbackInterfaceConverter4(0);

    public CallbackInterfaceConverter4() {
    }

    /**
     * The int argument is ignored; it only serves to build INSTANCE.
     */
    public CallbackInterfaceConverter4(int i) {
    }
}
