/*
 * Declares one shared INSTANCE of the callback-interface converter for ChatContentListener. All of
 * its behaviour comes from FfiConverterCallbackInterface.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackConverter3 extends FfiConverterCallbackInterface<ChatContentListener> {
    @NonNull
    public static final CallbackConverter3 INSTANCE = new CallbackConverter3(0);

    public CallbackConverter3() {
    }

    /**
     * The int argument is ignored.
     */
    public CallbackConverter3(int i) {
    }
}
