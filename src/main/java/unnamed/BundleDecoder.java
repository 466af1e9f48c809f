package unnamed;

import android.os.Bundle;

import androidx.media3.common.h;

public final class BundleDecoder implements Converter2 {
    public BundleDecoder() {
    }

    /**
     * Casts the input to Bundle, so any other type throws ClassCastException, then passes it to
     * h.a_2.c.
     */
    @Override // unnamed.Converter2
    public final Object apply(Object obj) {
        return h.a_2.c((Bundle) obj);
    }

    public BundleDecoder(int i) {
    }
}
