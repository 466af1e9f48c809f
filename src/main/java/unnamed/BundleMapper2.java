/*
 * Guava Function that casts each input to an Android Bundle and returns BundleReader.read of it; a
 * non-Bundle input throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import com.google.common.base.Function;

public final class BundleMapper2 implements Function {
    public BundleMapper2() {}

    @Override
    public final Object apply(Object value) {
        return BundleReader.read((Bundle) value);
    }

    public BundleMapper2(int i) {}
}
