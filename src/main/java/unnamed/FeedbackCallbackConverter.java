/*
 * Shared FfiConverterCallbackInterface for NetworkEnvironmentLabeler callbacks, exposed as
 * INSTANCE; it adds no behaviour, and the int constructor ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class FeedbackCallbackConverter extends FfiConverterCallbackInterface<NetworkEnvironmentLabeler> {
    @NonNull
    public static final FeedbackCallbackConverter INSTANCE = new FeedbackCallbackConverter();

    public FeedbackCallbackConverter() {
    }

    public FeedbackCallbackConverter(int unused) {
    }
}
