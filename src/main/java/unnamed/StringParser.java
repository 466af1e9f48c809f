package unnamed;

import androidx.media3.exoplayer.upstream.contentsteering.SteeringManifestParser;

/**
 * A parser that returns the input string itself as the parsed value, unchanged.
 */
public final class StringParser implements SteeringManifestParser.a_2 {
    public StringParser() {
    }

    @Override
    public final Object a(String str) {
        return str;
    }

    public StringParser(int i) {
    }
}
