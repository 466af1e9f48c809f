/*
 * Shared converter instance for LanguageLocalUpdateObserver callbacks; all behaviour comes from
 * FfiConverterCallbackInterface, since both constructors here are empty.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.FfiConverterCallbackInterface;

public final class CallbackConverter4 extends FfiConverterCallbackInterface<LanguageLocalUpdateObserver> {
    @NonNull
    public static final CallbackConverter4 INSTANCE = new CallbackConverter4(0);

    public CallbackConverter4() {
    }

    public CallbackConverter4(int i) {
    }
}
