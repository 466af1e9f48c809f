/*
 * Callback-interface converter for EventListener11, built on FfiConverterCallbackInterface and
 * used through one shared instance.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter11 extends FfiConverterCallbackInterface<EventListener11> {
    /**
     * Created through the int constructor, whose argument is not used.
     */
    @NonNull
    public static final CallbackInterfaceConverter11 INSTANCE = new CallbackInterfaceConverter11(0);

    public CallbackInterfaceConverter11() {}

    public CallbackInterfaceConverter11(int i) {}
}
