/*
 * Provides one shared INSTANCE of the library's callback-interface converter, typed to
 * EventListener4; neither constructor adds any state.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackConverter7 extends FfiConverterCallbackInterface<EventListener4> {
    @NonNull
    public static final CallbackConverter7 INSTANCE = new CallbackConverter7(0);

    public CallbackConverter7() {}

    public CallbackConverter7(int ignored) {}
}
