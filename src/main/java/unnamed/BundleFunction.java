/*
 * A Guava Function that casts each input to Bundle and converts it with LocalizedText.fromBundle;
 * the int constructor ignores its argument.
 */
package unnamed;

import android.os.Bundle;
import com.google.common.base.Function;

public final class BundleFunction implements Function {
    public BundleFunction() {
    }

    @Override
    public final Object apply(Object value) {
        return LocalizedText.fromBundle((Bundle) value);
    }

    public BundleFunction(int i) {
    }
}
