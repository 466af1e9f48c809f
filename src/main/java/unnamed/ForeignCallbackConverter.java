/*
 * Shared FfiConverterCallbackInterface specialised to ForeignCallback, with all conversion
 * behavior inherited. INSTANCE comes from the int constructor, which ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class ForeignCallbackConverter extends FfiConverterCallbackInterface<ForeignCallback> {
    @NonNull
    public static final ForeignCallbackConverter INSTANCE = new ForeignCallbackConverter(0);

    public ForeignCallbackConverter() {
    }

    public ForeignCallbackConverter(int n) {
    }
}
