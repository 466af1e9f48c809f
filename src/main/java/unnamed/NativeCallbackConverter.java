/*
 * One shared instance of the FFI callback-interface converter for LoginEvent; it adds no members
 * of its own.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class NativeCallbackConverter extends FfiConverterCallbackInterface<LoginEvent> {
    @NonNull
    public static final NativeCallbackConverter INSTANCE = new NativeCallbackConverter();
}
