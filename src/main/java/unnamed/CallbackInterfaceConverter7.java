/*
 * Shared converter for DocumentFilePreviewer callback interfaces; all behavior is inherited from
 * FfiConverterCallbackInterface, and both constructors do nothing.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackInterfaceConverter7 extends FfiConverterCallbackInterface<DocumentFilePreviewer> {

    @NonNull
    public static final CallbackInterfaceConverter7 INSTANCE = new CallbackInterfaceConverter7(0);

    public CallbackInterfaceConverter7() {
    }

    public CallbackInterfaceConverter7(int marker) {
    }
}
