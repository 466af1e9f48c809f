/*
 * Offers one shared converter for HomeRecommendationsListener callbacks; the class adds only
 * INSTANCE and two empty constructors to FfiConverterCallbackInterface.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

/**
 * Stateless converter for HomeRecommendationsListener; use the shared INSTANCE.
 */
public final class CallbackInterfaceConverter9 extends FfiConverterCallbackInterface<HomeRecommendationsListener> {
    @NonNull
    public static final CallbackInterfaceConverter9 INSTANCE = new CallbackInterfaceConverter9(0);

    public CallbackInterfaceConverter9() {
    }

    public CallbackInterfaceConverter9(int i) {
    }
}
