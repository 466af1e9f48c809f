/*
 * Single shared FfiConverterCallbackInterface for FileByteLoader, built once at class load as
 * INSTANCE; both constructors are empty and ignore the int argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class FfiCallbackConverter3 extends FfiConverterCallbackInterface<FileByteLoader> {
    @NonNull
    public static final FfiCallbackConverter3 INSTANCE;

    static {
        INSTANCE = new FfiCallbackConverter3(0);
    }

    public FfiCallbackConverter3() {
    }

    public FfiCallbackConverter3(int i) {
    }
}
