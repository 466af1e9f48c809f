package unnamed;

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class FeedbackCallbackConverter extends FfiConverterCallbackInterface<NetworkEnvironmentLabeler> {
    @NonNull3
    public static final FeedbackCallbackConverter INSTANCE = new FeedbackCallbackConverter();

    public FeedbackCallbackConverter() {
    }

    public FeedbackCallbackConverter(int unused) {
    }
}
