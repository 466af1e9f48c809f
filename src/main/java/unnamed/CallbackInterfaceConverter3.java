/*
 * Provides one shared converter for SubscriptionObserver callback interfaces; all conversion
 * behaviour comes from FfiConverterCallbackInterface.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter3 extends FfiConverterCallbackInterface<SubscriptionObserver> {
	@NonNull
  	public static final CallbackInterfaceConverter3 INSTANCE = new CallbackInterfaceConverter3(0);

	public CallbackInterfaceConverter3() {
	}

	public CallbackInterfaceConverter3(int i) {
	}
}
