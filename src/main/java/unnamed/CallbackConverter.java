/*
 * Supplies INSTANCE, a shared converter that specializes the library's callback-interface
 * converter to AnalyticsSdkHandler; neither constructor adds any state.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackConverter extends FfiConverterCallbackInterface<AnalyticsSdkHandler> {

    @NonNull
    public static final CallbackConverter INSTANCE = new CallbackConverter(0);

    public CallbackConverter() {
    }

    public CallbackConverter(int i) {
    }
}
