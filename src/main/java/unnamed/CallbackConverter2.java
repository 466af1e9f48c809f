/*
 * Binds the FFI callback-interface converter to EventHandler2 and exposes one shared INSTANCE;
 * both constructors do nothing, and the int argument is unused.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackConverter2 extends FfiConverterCallbackInterface<EventHandler2> {
    @NonNull
    public static final CallbackConverter2 INSTANCE = new CallbackConverter2(0);

    public CallbackConverter2() {
    }

    public CallbackConverter2(int ignored) {
    }
}
