package unnamed;

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class FfiCallbackConverter extends FfiConverterCallbackInterface<FileResourceLoader2> {
    /**
     * Shared instance. The int constructor argument is ignored.
     */
    @NonNull3
    public static final FfiCallbackConverter INSTANCE = new FfiCallbackConverter(0);

    public FfiCallbackConverter() {
    }

    public FfiCallbackConverter(int i) {
    }
}
