/*
 * Wraps another ExtractorProvider and forwards every call to it unchanged, including both
 * createMediaExtractors overloads, which return whatever array the delegate builds.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.media3.extractor.text.c;

import java.util.List;
import java.util.Map;

@Keep
public class DelegatingExtractorFactory implements ExtractorProvider {

    /**
     * Must be non-null, since every method calls it directly.
     */
    public final ExtractorProvider delegate;

    public DelegatingExtractorFactory(ExtractorProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public ExtractorProvider withSubtitleParserFactory(c.a_2 subtitleParserFactory) {
        return delegate.withSubtitleParserFactory(subtitleParserFactory);
    }

    @Override
    public ExtractorProvider withFlags(int extractorsFactoryFlags) {
        return delegate.withFlags(extractorsFactoryFlags);
    }

    @Override
    public ExtractorProvider withConstantBitrateSeeking(boolean constantBitrateSeekingEnabled) {
        return delegate.withConstantBitrateSeeking(constantBitrateSeekingEnabled);
    }

    @Override
    public MediaExtractor2[] createMediaExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return delegate.createMediaExtractors(uri, responseHeaders);
    }

    @Override
    public MediaExtractor2[] createMediaExtractors() {
        return delegate.createMediaExtractors();
    }
}
