/*
 * Guava Function that casts its input to LocalizedText and returns whatever Format.a returns for
 * it.
 */
package unnamed;

import androidx.media3.common.Format;
import com.google.common.base.Function;

public final class FormatConverter implements Function {
    public FormatConverter() {
    }

    public FormatConverter(int i) {
    }

    @Override
    public final Object apply(Object obj) {
        return Format.a((LocalizedText) obj);
    }
}
