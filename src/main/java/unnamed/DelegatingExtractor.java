/*
 * Wraps another extractor and forwards every call to it unchanged, so subclasses can override
 * single methods and keep the rest.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import java.io.IOException;
import java.util.List;

@InternalApi
public class DelegatingExtractor implements MediaExtractor2 {

    public final MediaExtractor2 delegate;

    public DelegatingExtractor(MediaExtractor2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    @Override
    public int read(MediaInput input, PositionHolder seekPosition) throws IOException {
        return delegate.read(input, seekPosition);
    }

    /**
     * Forwards to the wrapped extractor rather than returning this, so the result comes from the
     * wrapped extractor's unwrap and not from this wrapper.
     */
    @Override
    public MediaExtractor2 unwrap() {
        return delegate.unwrap();
    }

    @Override
    public List<SampleMetadata> getSampleMetadata() {
        return delegate.getSampleMetadata();
    }

    @Override
    public void init(MediaOutput output) {
        delegate.init(output);
    }

    @Override
    public boolean sniff(MediaInput input) throws IOException {
        return delegate.sniff(input);
    }

    @Override
    public void release() {
        delegate.release();
    }
}
