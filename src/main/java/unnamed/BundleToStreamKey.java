package unnamed;

import android.os.Bundle;

import androidx.media3.common.StreamKey;

public final class BundleToStreamKey implements Converter2 {
    public BundleToStreamKey() {
    }

    /**
     * Casts the argument to Bundle. Any other type throws ClassCastException.
     */
    @Override
    public final Object apply(Object bundle) {
        return StreamKey.fromBundle((Bundle) bundle);
    }

    public BundleToStreamKey(int i) {
    }
}
