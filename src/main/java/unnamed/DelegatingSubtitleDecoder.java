package unnamed;

import androidx.media3.extractor.text.SimpleSubtitleDecoder;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

public final class DelegatingSubtitleDecoder extends SimpleSubtitleDecoder {

    public final SubtitleParser subtitleParser;

    public DelegatingSubtitleDecoder(String name, SubtitleParser parser) {
        super(name);
        this.subtitleParser = parser;
    }

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) {
        // subtitleParser is reset only when reset is true; data is always read from offset 0 for size bytes.
        if (reset) {
            subtitleParser.reset();
        }
        return subtitleParser.parseToLegacySubtitle(data, 0, size);
    }
}
