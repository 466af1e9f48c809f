/*
 * An abstract byte sink: subclasses supply openStream, and every write path opens a fresh stream
 * through it. writeBytes and copyFrom each open one stream, register it with a ResourceCloser,
 * write and flush, then call closer.close on both the normal and the failing path. A caught
 * Throwable is passed to closer.rethrow first. asCharSink wraps the same openStream in an
 * OutputStreamWriter for a charset, so character writes reach the same destination.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

@ClassTag
@TypeTag
@ClassMarkerC
public abstract class ByteDestination {
    public ByteDestination() {
    }

    public CharDestination asCharSink(Charset charset) {
        return new CharSinkView(charset);
    }

    public OutputStream openBufferedStream() throws IOException {
        OutputStream openStream = openStream();
        // A stream that is already a BufferedOutputStream is returned as is rather than wrapped
        // twice; any other stream gets a new buffer around it.
        return openStream instanceof BufferedOutputStream ? (BufferedOutputStream) openStream : new BufferedOutputStream(openStream);
    }

    public abstract OutputStream openStream() throws IOException;

    public void writeBytes(byte[] bytes) throws IOException {
        // getClass() throws NullPointerException on a null array before any stream is opened.
        bytes.getClass();
        ResourceCloser closer = ResourceCloser.create();
        try {
            OutputStream outputStream = openStream();
            closer.register(outputStream);
            outputStream.write(bytes);
            // Flushing inside the try sends a flush failure through the same rethrow path as a
            // write failure.
            outputStream.flush();
        } catch (Throwable e) {
            try {
                closer.rethrow(e);
                // Lets the compiler treat this branch as never completing normally; if reached it
                // would itself throw a NullPointerException.
                throw null;
            } finally {
                closer.close();
            }
        }
        closer.close();
    }

    @CanIgnoreReturnValue
    public long copyFrom(InputStream inputStream) throws IOException {
        // Only the output stream is registered with the closer, so the caller keeps ownership of
        // inputStream and must close it.
        inputStream.getClass();
        ResourceCloser closer = ResourceCloser.create();
        long copied;
        try {
            OutputStream outputStream = openStream();
            closer.register(outputStream);
            copied = ByteStreams2.copy(inputStream, outputStream);
            outputStream.flush();
        } catch (Throwable e) {
            try {
                closer.rethrow(e);
                throw null;
            } finally {
                closer.close();
            }
        }
        closer.close();
        // The count comes from ByteStreams2.copy and is returned only after the flush and close
        // succeed.
        return copied;
    }

    public ByteDestination(int i) {
    }

    public final class CharSinkView extends CharDestination {
        public final Charset charset;

        public CharSinkView(Charset charset) {
            super(0);
            charset.getClass();
            this.charset = charset;
        }

        @Override
        public Writer openStream() throws IOException {
            // Each call opens a new byte stream from the enclosing destination; closing the
            // returned writer closes that stream too.
            return new OutputStreamWriter(ByteDestination.this.openStream(), this.charset);
        }

        @Override
        public String toString() {
            return ByteDestination.this.toString() + ".asCharSink(" + this.charset + ")";
        }
    }
}
