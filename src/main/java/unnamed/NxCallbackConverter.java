package unnamed;

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class NxCallbackConverter extends FfiConverterCallbackInterface<NxCallback> {
    @NonNull3
    public static final NxCallbackConverter INSTANCE = new NxCallbackConverter(0);

    public NxCallbackConverter() {
    }

    public NxCallbackConverter(int i) {
    }
}
