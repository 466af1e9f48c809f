package unnamed;

import android.os.Bundle;

public final class BundleMapper implements Converter2 {
    public BundleMapper() {
    }

    /**
     * Input must be a Bundle; any other type throws ClassCastException at the cast.
     */
    @Override
    public final Object apply(Object obj) {
        return PendingResult2.fromBundle((Bundle) obj);
    }

    public BundleMapper(int ignored) {
    }
}
