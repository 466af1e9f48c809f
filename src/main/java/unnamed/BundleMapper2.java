package unnamed;

import android.os.Bundle;

public final class BundleMapper2 implements Converter2 {
    public BundleMapper2() {}

    @Override
    public final Object apply(Object value) {
        // Throws ClassCastException when value is not a Bundle.
        return BundleReader.read((Bundle) value);
    }

    public BundleMapper2(int i) {}
}
