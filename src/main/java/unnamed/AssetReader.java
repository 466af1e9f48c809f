package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A SeekableStream over an asset's stream (ResourceReaders.readAsset reads a font's name table
 * through it): seeking forward skips, seeking back resets to the start marked at construction.
 */
public class AssetReader implements SeekableStream {

    public final InputStream in;
    public long position;

    public AssetReader(InputStream in) {
        this.in = in;
        in.mark(Integer.MAX_VALUE);
    }

    @Override
    public void seek(long p) throws IOException {
        if (p < position) {
            in.reset();
            position = 0;
        }
        while (position < p) {
            long skipped = in.skip(p - position);
            if (skipped <= 0) {
                throw new IOException("Cannot seek to " + p);
            }
            position += skipped;
        }
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    /** Fills the buffer unless the stream ends first; returns the count read. */
    @Override
    public int read(byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        position += total;
        return total;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
