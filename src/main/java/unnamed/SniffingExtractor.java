/*
 * Picks one MediaExtractor2 from the candidates an ExtractorProvider creates for a URI, then
 * forwards seek and read calls to it. e must run first. It wraps the reader in an
 * ExtractorInputImpl, and on its first call chooses the extractor (the sole candidate, or the
 * first whose sniff returns true) and calls init with the output. Later calls to e only replace
 * the input. a and f throw NullPointerException until an extractor is chosen. release clears both
 * fields, so the next e chooses afresh.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import com.google.common.base.Preconditions;
import android.net.Uri;

import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link androidx.media3.exoplayer.source.r} that sniffs the input by using the injected {@link ExtractorProvider} implementations.
 */
@Keep
public final class SniffingExtractor implements androidx.media3.exoplayer.source.r {

    @Nullable
    public MediaExtractor2 extractor;

    @Nullable
    public ReadableInput input;

    public final ExtractorProvider factory;

    public SniffingExtractor(ExtractorProvider factory) {
        this.factory = factory;
    }

    public static String getExtractorName(MediaExtractor2 extractor) {
        return extractor.getExtractor().getClass().getSimpleName();
    }

    @Override
    public void a(long position, long timeUs) {
        MediaExtractor2 extractor = this.extractor;
        Objects.requireNonNull(extractor);
        extractor.seek(position, timeUs);
    }

    @Override
    public long b() {
        if (input != null) {
            return input.getPosition();
        } else {
            // Returns -1 until e has supplied an input, and again after release.
            return -1L;
        }
    }

    @Nullable
    @Override
    public String c() {
        MediaExtractor2 extractor = this.extractor;
        if (extractor != null) {
            return getExtractorName(extractor);
        } else {
            return null;
        }
    }

    @Override
    public void d() {
        MediaExtractor2 extractor = this.extractor;
        if (extractor != null) {
            MediaExtractor2 inner = extractor.getExtractor();
            // Only an inner Mp3Extractor is changed; with any other extractor, or none at all, d
            // does nothing.
            if (inner instanceof Mp3Extractor) {
                ((Mp3Extractor) inner).w = true;
            }
        }
    }

    @Override
    public void e(ByteReader reader, Uri uri, Map<String, List<String>> responseHeaders, long position, long length, ExtractorSink output) throws IOException {
        ExtractorInputImpl inputFromReader = new ExtractorInputImpl(reader, position, length);
        this.input = inputFromReader;

        // Once chosen, the extractor is kept and is not initialised again.
        if (this.extractor != null) {
            return;
        }

        MediaExtractor2[] extractors = this.factory.createExtractors(uri, responseHeaders);
        ImmutableList.Builder extractorFormatNames = ImmutableList.builderWithExpectedSize(extractors.length);

        // A single candidate is used without sniffing, so this path never throws. With zero
        // candidates the loop does nothing, and the method throws with an empty name list.
        if (extractors.length != 1) {
            for (MediaExtractor2 extractor : extractors) {
                try {
                    if (extractor.sniff(inputFromReader)) {
                        this.extractor = extractor;
                        break;
                    }
                    // The format names of extractors that declined are gathered for the exception;
                    // an extractor that hit EOFException is skipped without adding its name.
                    extractorFormatNames.l(extractor.getFormatName());
                } catch (EOFException e) {
                    // End of input reached. Keep trying.
                } finally {
                    // Sniffing may only peek: unless an extractor matched, the read position must
                    // still equal the start position. Resetting peekPosition lets the next
                    // candidate sniff from the beginning.
                    Preconditions.checkState(this.extractor != null || inputFromReader.position == position);
                    inputFromReader.peekPosition = 0;
                }
            }

            MediaExtractor2 extractor = this.extractor;
            if (extractor == null) {
                String allExtractorNames = new TextJoiner(", ").join(
                        Lists.transform(ImmutableList.copyOf(extractors), SniffingExtractor::getExtractorName).iterator());
                // The message names each candidate by its class simple name, joined with a comma
                // and a space.
                throw new UnrecognizedInputFormatException("None of the available extractors (" + allExtractorNames + ") could read the stream.", Objects.requireNonNull(uri), extractorFormatNames.build());
            }
        } else {
            extractor = extractors[0];
            this.extractor = extractor;
        }

        // Runs only on the call that chooses the extractor, because the early return skips it on
        // later calls.
        extractor.init(output);
    }

    @Override
    public int f(PositionHolder positionHolder) throws IOException {
        MediaExtractor2 extractor = this.extractor;
        Objects.requireNonNull(extractor);
        ReadableInput inputLocal = this.input;
        Objects.requireNonNull(inputLocal);
        // Reads always go through the most recent input that e supplied.
        return extractor.read(inputLocal, positionHolder);
    }

    @Override
    public void release() {
        MediaExtractor2 extractor = this.extractor;
        if (extractor != null) {
            extractor.release();
            this.extractor = null;
        }
        this.input = null;
    }

}
