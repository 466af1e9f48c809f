package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

/**
 * Shared converter for DingTalkAuthorizer. The int constructor argument is ignored.
 */
public final class CallbackInterfaceConverter6 extends FfiConverterCallbackInterface<DingTalkAuthorizer> {

    @NonNull
    public static final CallbackInterfaceConverter6 INSTANCE = new CallbackInterfaceConverter6(0);

    public CallbackInterfaceConverter6() {
    }

    public CallbackInterfaceConverter6(int marker) {
    }
}
