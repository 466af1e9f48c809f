package unnamed;

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class NativeCallbackConverter extends FfiConverterCallbackInterface<LoginEvent> {
    /**
     * Single shared instance, used wherever a LoginEvent callback converter is needed.
     */
    @NonNull3
    public static final NativeCallbackConverter INSTANCE = new NativeCallbackConverter();
}
