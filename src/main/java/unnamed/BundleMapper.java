/*
 * Guava Function that casts each input to Bundle and converts it with PendingResult2.fromBundle.
 */
package unnamed;

import android.os.Bundle;
import com.google.common.base.Function;

public final class BundleMapper implements Function {
    public BundleMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PendingResult2.fromBundle((Bundle) obj);
    }

    public BundleMapper(int ignored) {
    }
}
