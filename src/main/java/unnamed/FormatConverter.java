package unnamed;

import androidx.media3.common.Format;

public final class FormatConverter implements Converter2 {
    public FormatConverter() {
    }

    public FormatConverter(int i) {
    }

    @Override
    public final Object apply(Object obj) {
        // Input must be a LocalizedText; any other type throws ClassCastException.
        return Format.a((LocalizedText) obj);
    }
}
