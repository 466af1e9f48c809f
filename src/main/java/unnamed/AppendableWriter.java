package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

import javax.annotation.CheckForNull;

@NonNullByDefault5
@InternalMarker
@ClassMarkerC
public class AppendableWriter extends Writer {

  public final Appendable target;
  public boolean closed;

  /**
   * Creates a new writer that appends everything it writes to {@code target}.
   *
   * @param target target to which the output is appended
   */
  public AppendableWriter(Appendable target) {
    // getClass() throws on a null target, so the failure happens at construction rather than on
    // the first write.
    target.getClass();
    this.target = target;
  }

  /**
   * Fails with an error if the writer has been closed.
   */
  public final void ensureOpen() throws IOException {
    if (!closed) {
      return;
    }
    IoErrors.throwIo("Cannot write to a closed writer.", new Object[0]);
  }

  /**
   * Appends {@code c} to the target. Invokes {@link Appendable#append(char)}.
   *
   * @param c the 16-bit character to write
   * @throws IOException if an I/O error occurs while appending to the target or
   *                     writer is closed
   */
  @Override
  public Writer append(char c) throws IOException {
    ensureOpen();
    target.append(c);
    return this;
  }

  /**
   * Closes this writer. If the target is {@code Closeable}, it will be closed.
   *
   * @throws IOException if an I/O error occurs while closing the target
   */
  @Override
  public void close() throws IOException {
    // closed is set first, so the writer counts as closed even if closing the target throws.
    closed = true;
    if (target instanceof Closeable) {
      ((Closeable) target).close();
    }
  }

  /**
   * Does nothing except to check if the stream is still open and flush the target
   * if it is {@code Flushable}. Invokes {@link Flushable#flush()} if the target is flushable.
   *
   * @throws IOException if an I/O error occurs
   */
  @Override
  public void flush() throws IOException {
    // Unlike close(), flush() on a closed writer throws.
    ensureOpen();
    if (target instanceof Flushable) {
      ((Flushable) target).flush();
    }
  }

  /**
   * Appends the characters in {@code cbuf} with indices in the range {@code [off, off + len)} to the target. Invokes
   * {@link Appendable#append(CharSequence)}.
   *
   * @param cbuf an array of characters to be appended
   * @param off  the index of the first character to append
   * @param len  the number of characters to append
   * @throws IOException if an I/O error occurs while appending to the target
   */
  @Override
  public void write(char[] cbuf, int off, int len) throws IOException {
    ensureOpen();
    // The String constructor checks off and len, so a bad range throws before anything is
    // appended.
    target.append(new String(cbuf, off, len));
  }

  /**
   * Appends the character sequence {@code csq} to the target. Invokes {@link Appendable#append(CharSequence)}.
   *
   * @param csq the character sequence to append
   * @throws IOException if an I/O error occurs while appending to the target or
   *                     writer is closed
   */
  @Override
  public Writer append(@CheckForNull CharSequence csq) throws IOException {
    ensureOpen();
    // A null csq is passed through; by the Appendable contract the target appends "null".
    target.append(csq);
    return this;
  }

  @Override
  public Writer append(@CheckForNull CharSequence csq, int start, int end) throws IOException {
    ensureOpen();
    // start and end are indices and are passed through unchanged.
    target.append(csq, start, end);
    return this;
  }

  @Override
  public void write(int c) throws IOException {
    ensureOpen();
    // Only the low 16 bits are kept; for example, 0x10041 is written as 'A' (0x41).
    target.append((char) c);
  }

  @Override
  public void write(String str) throws IOException {
    // The null check comes before ensureOpen, so a null string throws even on a closed writer.
    str.getClass();
    ensureOpen();
    target.append(str);
  }

  @Override
  public void write(String str, int off, int len) throws IOException {
    str.getClass();
    ensureOpen();
    // Appendable takes an end index. For example, off=2 and len=3 become append(str, 2, 5).
    target.append(str, off, off + len);
  }
}
