/*
 * Callback converter for AppLanguageProvider built on FfiConverterCallbackInterface, with a shared
 * INSTANCE; neither constructor does anything beyond the superclass.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class FfiCallbackConverter2 extends FfiConverterCallbackInterface<AppLanguageProvider> {
    @NonNull
    public static final FfiCallbackConverter2 INSTANCE = new FfiCallbackConverter2(0);

    public FfiCallbackConverter2() {
    }

    public FfiCallbackConverter2(int unused) {
    }

}
