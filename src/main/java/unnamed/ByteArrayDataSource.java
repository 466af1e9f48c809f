/*
 * Serves an in-memory byte array as a media data source. open asks the loader for the bytes of the
 * requested URI, checks the start position, and sets the read cursor and the count left to read.
 * read copies chunks from that cursor and moves it forward, and close drops the buffer and URI.
 * Transfer start, progress and end are reported to the base class in that order, and close reports
 * the end only after a successful open.
 */
package unnamed;

import android.annotation.Nullable;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.Objects;

@Keep
public final class ByteArrayDataSource extends AbstractTransferSource {

    @Nullable
    public Uri uri;
    @Nullable
    public byte[] data;
    public int readPosition;
    public int bytesRemaining;
    public boolean opened;
    public final ByteArrayLoader loader;

    public ByteArrayDataSource(ByteArrayLoader loader) {
        super(false);
        this.loader = Objects.requireNonNull(loader);
    }

    public ByteArrayDataSource(byte[] data) {
        // The lambda returns the same array for every URI. The length check runs after the
        // delegating constructor, so a null array fails there with a NullPointerException.
        this(uri -> passthrough(data, uri));
        ArgumentChecks.checkArgument(data.length > 0);
    }

    public static byte[] passthrough(byte[] bytes, Uri uri) {
        return bytes;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.transferInitializing(dataSpec);
        this.uri = dataSpec.uri;
        this.data = this.loader.loadBytes(dataSpec.uri);
        // A start exactly at the end of the array is allowed and leaves zero bytes to read; only a
        // start past the end raises the error.
        if (dataSpec.position > (long)this.data.length) {
            throw new DataSourceException(2008);
        } else {
            this.readPosition = (int)dataSpec.position;
            this.bytesRemaining = this.data.length - this.readPosition;
            // -1 marks an unbounded request; otherwise the count is capped by the requested
            // length. Example: 100 bytes, position 40, length 30 gives 30 remaining.
            if (dataSpec.length != -1L) {
                this.bytesRemaining = (int)Math.min((long)this.bytesRemaining, dataSpec.length);
            }

            this.opened = true;
            this.transferStarted(dataSpec);
            // For a bounded request the requested length is returned as given, even when the array
            // holds fewer bytes.
            return dataSpec.length != -1L ? dataSpec.length : (long)this.bytesRemaining;
        }
    }

    @Override
    public void close() {
        if (this.opened) {
            this.opened = false;
            this.transferEnded();
        }

        this.uri = null;
        this.data = null;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        if (readLength == 0) {
            return 0;
        } else if (this.bytesRemaining == 0) {
            // -1 signals end of input once every byte in range has been copied.
            return -1;
        } else {
            readLength = Math.min(readLength, this.bytesRemaining);
            Objects.requireNonNull(this.data);
            System.arraycopy(this.data, this.readPosition, buffer, offset, readLength);
            this.readPosition += readLength;
            this.bytesRemaining -= readLength;
            this.bytesTransferred(readLength);
            return readLength;
        }
    }

    public interface ByteArrayLoader {
        byte[] loadBytes(Uri uri) throws IOException;
    }
}
