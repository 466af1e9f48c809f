/*
 * Provides a singleton FfiConverterCallbackInterface specialized for NxCallback; it adds no
 * members, and its int constructor argument is ignored.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class NxCallbackConverter extends FfiConverterCallbackInterface<NxCallback> {
    @NonNull
    public static final NxCallbackConverter INSTANCE = new NxCallbackConverter(0);

    public NxCallbackConverter() {
    }

    public NxCallbackConverter(int i) {
    }
}
