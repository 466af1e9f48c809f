/*
 * Shared converter for EventListener2 callback interfaces, with all behaviour inherited from
 * FfiConverterCallbackInterface; INSTANCE comes from the int constructor, whose argument is
 * ignored.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter8 extends FfiConverterCallbackInterface<EventListener2> {

    public CallbackInterfaceConverter8() {}

    @NonNull public static final CallbackInterfaceConverter8 INSTANCE = new CallbackInterfaceConverter8(0);

    public CallbackInterfaceConverter8(int i) {}
}
