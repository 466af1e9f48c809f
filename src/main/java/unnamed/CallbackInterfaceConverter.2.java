package unnamed;

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

/**
 * Single shared converter instance for CallbackHandler callback interfaces.
 */
public final class CallbackInterfaceConverter extends FfiConverterCallbackInterface<CallbackHandler>
{
    @NotNull
    public static final CallbackInterfaceConverter INSTANCE;
    
    static {
        INSTANCE = new CallbackInterfaceConverter();
    }
}
