package unnamed;

import com.google.common.escape.Escaper;

import javax.annotation.CheckForNull;

/**
 * Escaper that replaces single characters with the arrays returned by {@link #escapeChar(char)}.
 */
@uv3
@q65
public abstract class CharEscaper extends Escaper {
  /** Constructor for use by subclasses. */
  public CharEscaper() {}

  /** Multiplier applied to the remaining input length when the output buffer grows. */
  public static final int EXPANSION_FACTOR = 2;

  /**
   * Returns the escaped form of the given character, or {@code null} if this character does not
   * need to be escaped. If an empty array is returned, the input character is stripped from the
   * resulting text.
   *
   * @param c the character to escape if necessary
   * @return the replacement characters, or {@code null} if no escaping was needed
   */
  @CheckForNull
  public abstract char[] escapeChar(char c);

  /**
   * Returns a new buffer of the given size holding the first {@code index} characters of
   * {@code dest}.
   */
  public static char[] growBuffer(char[] dest, int index, int size) {
    // A negative size means the requested capacity overflowed int, so this fails rather than
    // allocating.
    if (size < 0) {
      ReflectionUtil.fail("Cannot increase internal buffer any further");
      return null;
    }

    char[] copy = new char[size];

    // Only the first index chars hold output. Anything after them in dest is not carried over.
    if (index > 0) {
      System.arraycopy(dest, 0, copy, 0, index);
    }

    return copy;
  }

  @Override
  public String escape(String csq) {
    csq.getClass();

    int csqlen = csq.length();
    int index = 0;

    // fast forward to the first char that needs escaping
    for (; index < csqlen; ++index) {
      // escapeFrom calls escapeChar on this same char again, so escapeChar must give the same
      // answer on every call.
      if (escapeChar(csq.charAt(index)) != null) {
        break;
      }
    }

    // Returns the same instance with no allocation when no char needs escaping.
    return (index == csqlen) ? csq : escapeFrom(csq, index);
  }

  /**
   * Escapes a string starting at a given index in the raw string.
   *
   * @param csq the input string
   * @param start the character index in {@code csq} where escaping should start
   * @return a string in which the remaining characters have been escaped
   */
  public final String escapeFrom(String csq, int start) {

    int csqlen = csq.length();
    char[] dest = CharBuffers.obtain();
    int destCapacity = dest.length;

    int unescapedStart = 0;
    int charsWritten = 0;

    for (int index = start; index < csqlen; ++index) {
      char[] escaped = escapeChar(csq.charAt(index));
      if (escaped == null) {
        continue;
      }

      int escapedLength = escaped.length;
      // For example, with unescapedStart 3, index 7, charsWritten 10 and a 2-char replacement, 4
      // pending chars are copied first and sizeNeeded is 16.
      int charsSkipped = index - unescapedStart;
      int writtenWithSkipped = charsWritten + charsSkipped;
      int sizeNeeded = writtenWithSkipped + escapedLength;

      // If there is not enough capacity for the escaped output, resize
      if (destCapacity < sizeNeeded) {
        destCapacity = BufferSizing.newCapacity(csqlen, index, EXPANSION_FACTOR, sizeNeeded);
        // Only charsWritten chars are copied, because the pending unescaped run is copied from csq
        // just below.
        dest = growBuffer(dest, charsWritten, destCapacity);
      }
      if (charsSkipped > 0) {
        csq.getChars(unescapedStart, index, dest, charsWritten);
        charsWritten = writtenWithSkipped;
      }
      // An empty replacement strips the char from the output.
      if (escapedLength > 0) {
        System.arraycopy(escaped, 0, dest, charsWritten, escapedLength);
        charsWritten += escapedLength;
      }
      // The next pending run starts after the char that was just replaced.
      unescapedStart = index + 1;
    }

    // Process the last remaining unescaped characters if there are any.
    int charsLeft = csqlen - unescapedStart;
    if (charsLeft > 0) {
      // The exact size suffices, since no further escaping can follow the tail.
      int remaining = charsLeft + charsWritten;
      if (destCapacity < remaining) {
        dest = growBuffer(dest, charsWritten, remaining);
      }

      csq.getChars(unescapedStart, csqlen, dest, charsWritten);
      charsWritten = remaining;
    }
    // dest may be larger than the output, so only charsWritten chars form the result.
    return new String(dest, 0, charsWritten);
  }

  public CharEscaper(int i) {}
}
