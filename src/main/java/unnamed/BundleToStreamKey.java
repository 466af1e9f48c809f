/*
 * Guava function that turns an Android Bundle into a media3 StreamKey through
 * StreamKey.fromBundle; both constructors keep no state, and input that is not a Bundle fails the
 * cast with ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.StreamKey;
import com.google.common.base.Function;

public final class BundleToStreamKey implements Function {
    public BundleToStreamKey() {
    }

    @Override
    public final Object apply(Object bundle) {
        return StreamKey.fromBundle((Bundle) bundle);
    }

    public BundleToStreamKey(int i) {
    }
}
