package unnamed;

/**
 * Static utility methods pertaining to {@code byte} primitives that interpret values as
 * UTF-8 encoded octet sequences.
 */
@NonnullTypeQualifier 
@com.google.common.annotations.GwtCompatible(emulated = true)
public final class Utf8Utils {

  /**
   * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}. For a string,
   * this method is equivalent to {@code string.getBytes(UTF_8).length}.
   *
   * <p>An overflow is reported through {@link LengthOverflow} and yields {@code 0}.
   */
  public static int encodedLength(CharSequence sequence) {
    int utf16Length = sequence.length();
    int utf8Length = utf16Length;
    int i = 0;

    // This loop optimizes for pure ASCII.
    while (i < utf16Length && sequence.charAt(i) < 0x80) {
      i++;
    }

    // This loop optimizes for chars less than 0x800.
    for (; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      if (c < 0x800) {
        // (0x7f - c) >>> 31 is 1 exactly when c > 0x7f. For example, c = 0xE9 makes the difference
        // negative, adding a second byte on top of the base one per char.
        utf8Length += (0x7f - c) >>> 31; // branch free!
      } else {
        // Adds only the bytes beyond one per char from i onward. It adds 0 if an unpaired
        // surrogate is reported.
        utf8Length += encodedLengthGeneral(sequence, i);
        break;
      }
    }

    if (utf8Length < utf16Length) {
      // Necessary and sufficient condition for overflow because of maximum 3x expansion
      LengthOverflow.report("UTF-8 length does not fit in int: ", utf8Length + (1L << 32));
      return 0;
    }
    return utf8Length;
  }

  /**
   * Counts bytes beyond one per UTF-16 char: 2 for a char at or above 0x800 (3 bytes in all), and
   * 2 for a surrogate pair (4 bytes over two chars).
   */
  public static int encodedLengthGeneral(CharSequence sequence, int start) {
    int utf16Length = sequence.length();
    int utf8Length = 0;
    for (int i = start; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      if (c < 0x800) {
        utf8Length += (0x7f - c) >>> 31; // branch free!
      } else {
        utf8Length += 2;
        if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
          // Check that we have a well-formed surrogate pair.
          int cp = Character.codePointAt(sequence, i);
          if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
            InvalidInput.report(unpairedSurrogateMsg(i));
            return 0;
          }
          // Skips the low surrogate; its base byte is already in the caller's count.
          i++;
        }
      }
    }
    return utf8Length;
  }

  /**
   * Returns {@code true} if {@code bytes} is a <i>well-formed</i> UTF-8 byte sequence.
   *
   * <p>This method returns {@code false} for <i>overlong</i> byte sequences, as well as for
   * 3-byte sequences that would map to a surrogate character.
   */
  public static boolean isWellFormed(byte[] bytes) {
    return isWellFormed(bytes, 0, bytes.length);
  }

  /**
   * Returns whether the given byte array slice is a well-formed UTF-8 byte sequence, as defined by
   * {@link #isWellFormed(byte[])}. Note that this can be false even when {@code
   * isWellFormed(bytes)} is true.
   *
   * @param bytes the input buffer
   * @param off the offset in the buffer of the first byte to read
   * @param len the number of bytes to read from the buffer
   */
  public static boolean isWellFormed(byte[] bytes, int off, int len) {
    int end = off + len;
    Checks.checkRange(off, end, bytes.length);

    // Look for the first non-ASCII character.
    for (int i = off; i < end; i++) {
      if (bytes[i] < 0) {
        return isWellFormedSlowPath(bytes, i, end);
      }
    }
    return true;
  }

  /**
   * Any sequence cut off by end makes the result false.
   */
  public static boolean isWellFormedSlowPath(byte[] bytes, int off, int end) {
    for (int index = off; ; ) {
      int byte1;

      // Optimize for interior runs of ASCII bytes.
      do {
        if (index >= end) {
          return true;
        }
      } while ((byte1 = bytes[index++]) >= 0);

      // Bytes are signed, so lead bytes 0x80..0xFF compare as -128..-1. Continuation bytes are
      // exactly those <= (byte) 0xBF.
      if (byte1 < (byte) 0xE0) {
        // Two-byte form.
        if (index == end) {
          return false;
        }
        // Simultaneously check for illegal lead bytes (e.g., 0xC0 and 0xC1) and overlongs.
        if (byte1 >= (byte) 0xC2 && bytes[index++] <= (byte) 0xBF) {
          continue;
        }
        return false;
      } else if (byte1 < (byte) 0xF0) {
        // Three-byte form.
        if (index + 1 >= end) {
          return false;
        }
        int byte2 = bytes[index++];
        if (byte2 <= (byte) 0xBF
            // overlong? 5 most significant bits must not all be zero
            && (byte1 != (byte) 0xE0 || byte2 >= (byte) 0xA0)
            // check for illegal surrogate codepoints
            && (byte1 != (byte) 0xED || byte2 < (byte) 0xA0)
            && bytes[index++] <= (byte) 0xBF) {
          continue;
        }
        return false;
      } else {
        // Four-byte form.
        if (index + 2 >= end) {
          return false;
        }
        int byte2 = bytes[index++];
        if (byte2 <= (byte) 0xBF
            // Check that 1 <= plane <= 16.
            && (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) == 0
            && bytes[index++] <= (byte) 0xBF
            && bytes[index++] <= (byte) 0xBF) {
          continue;
        }
        return false;
      }
    }
  }

  public static String unpairedSurrogateMsg(int i) {
    return "Unpaired surrogate at index " + i;
  }
}
