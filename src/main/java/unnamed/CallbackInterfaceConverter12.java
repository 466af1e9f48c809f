/*
 * Converts ActionHandler callback interfaces on top of FfiConverterCallbackInterface, and offers a
 * shared INSTANCE.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter12 extends FfiConverterCallbackInterface<ActionHandler> {
   @NonNull
   public static final CallbackInterfaceConverter12 INSTANCE = new CallbackInterfaceConverter12();

   public CallbackInterfaceConverter12() {
   }
}
