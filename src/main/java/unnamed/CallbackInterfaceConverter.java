/*
 * Exposes one shared converter for CallbackData as INSTANCE, built through the int constructor,
 * which ignores its argument just like the no-argument constructor.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter extends FfiConverterCallbackInterface<CallbackData> {
   @NonNull public static final CallbackInterfaceConverter INSTANCE = new CallbackInterfaceConverter(0);

   public CallbackInterfaceConverter() {}

   public CallbackInterfaceConverter(int i) {}
}
