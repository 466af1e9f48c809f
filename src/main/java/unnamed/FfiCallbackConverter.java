/*
 * Binds FfiConverterCallbackInterface to FileResourceLoader2 with no added behaviour and exposes a
 * shared INSTANCE; the int constructor ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class FfiCallbackConverter extends FfiConverterCallbackInterface<FileResourceLoader2> {
    @NonNull
    public static final FfiCallbackConverter INSTANCE = new FfiCallbackConverter(0);

    public FfiCallbackConverter() {
    }

    public FfiCallbackConverter(int i) {
    }
}
