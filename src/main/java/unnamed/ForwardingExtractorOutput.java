/*
 * Wraps another MediaExtractorOutput and passes track, endTracks and setSeekMap to it, with
 * arguments and return values unchanged. Because the class is not final, a subclass can override
 * one call and leave the rest to the delegate.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.o;

// Forwards all calls to a delegate output.
@Keep
public class ForwardingExtractorOutput implements MediaExtractorOutput {

    public final MediaExtractorOutput delegate;

    public ForwardingExtractorOutput(MediaExtractorOutput delegate) {
        this.delegate = delegate;
    }

    @Override
    public o track(int id, int type) {
        return delegate.track(id, type);
    }

    @Override
    public void endTracks() {
        delegate.endTracks();
    }

    @Override
    public void setSeekMap(androidx.media3.extractor.j seekMap) {
        delegate.setSeekMap(seekMap);
    }
}
