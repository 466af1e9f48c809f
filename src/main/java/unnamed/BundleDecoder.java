/*
 * Guava Function that casts its input to an Android Bundle and returns whatever h.a_2.c produces
 * from it; the int constructor stores nothing.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.h;
import com.google.common.base.Function;

public final class BundleDecoder implements Function {
    public BundleDecoder() {
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        return h.a_2.c((Bundle) obj);
    }

    public BundleDecoder(int i) {
    }
}
