/*
 * Joins a sequence of stream sources into one input stream, opening each source only after the
 * previous one reaches its end. The shared current field holds the open stream. advance closes it
 * and opens the next. Both read methods loop through advance until a stream yields data or the
 * iterator runs out, after which current stays null and reads return -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.annotation.CheckForNull;

@InternalApi
@GwtCompatible
@NonnullByDefault
public final class ConcatenatedInputStream extends InputStream {

  public Iterator<? extends StreamSource> sources;
  @CheckForNull
  public InputStream current;

  public ConcatenatedInputStream(Iterator<? extends StreamSource> sources) throws IOException {
    sources.getClass();
    this.sources = sources;
    // The first source is opened eagerly, so an empty iterator leaves current null and the first
    // read returns -1.
    advance();
  }

  /** Closes the current input stream and opens the next one, if any. */
  public final void advance() throws IOException {
    close();
    if (sources.hasNext()) {
      current = sources.next().openStream();
    }
  }

  @Override
  public int available() throws IOException {
    if (current == null) {
      return 0;
    }
    return current.available();
  }

  @Override
  public void close() throws IOException {
    if (current != null) {
      try {
        current.close();
      } finally {
        // This runs in finally so that even a failing close leaves current null, and later reads
        // return -1.
        current = null;
      }
    }
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    b.getClass();
    while (true) {
      if (current == null) {
        return -1;
      }
      int result = current.read(b, off, len);
      if (result != -1) {
        return result;
      }
      // A -1 only ends this source, so the loop retries on the next one; the caller sees -1 only
      // when no source is left.
      advance();
    }
  }

  @Override
  public long skip(long n) throws IOException {
    if (current == null || n <= 0) {
      return 0;
    }
    long result = current.skip(n);
    if (result != 0) {
      return result;
    }
    // When the current stream skips nothing, reading one byte tells end of stream (which also
    // advances) apart from a stream that cannot skip. A byte read counts as one skipped, and the
    // rest is skipped on whatever stream is now current.
    if (read() == -1) {
      return 0;
    }
    return 1 + current.skip(n - 1);
  }

  @Override
  public int read() throws IOException {
    while (true) {
      if (current == null) {
        return -1;
      }
      int result = current.read();
      if (result != -1) {
        return result;
      }
      advance();
    }
  }
}
