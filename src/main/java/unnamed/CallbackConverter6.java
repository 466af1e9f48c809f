/*
 * Supplies a shared INSTANCE of an FfiConverterCallbackInterface specialised for CoreCallback;
 * neither constructor adds state or behaviour.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackConverter6 extends FfiConverterCallbackInterface<CoreCallback> {

    @NonNull
    public static final CallbackConverter6 INSTANCE = new CallbackConverter6(0);

    public CallbackConverter6() {
    }

    public CallbackConverter6(int i) {
    }
}
