/*
 * Fixed-capacity char buffer: add writes at the current position, and toCharArray copies the
 * filled part into a new array of length size().
 */
package unnamed;

import android.annotation.NonNull;

public final class CharArrayBuffer2 extends ArraySpreadBase<char[]> {

  @NonNull
  public final char[] buffer;

  @Override
  public int sizeOf(Object value) {
    char[] chars = (char[]) value;
    return chars.length;
  }

  public CharArrayBuffer2(int maxChars) {
    super(maxChars);
    buffer = new char[maxChars];
  }

  public final void add(char value) {
    // No bounds check here; adding more than maxChars chars throws ArrayIndexOutOfBoundsException.
    this.buffer[this.position++] = value;
  }

  public int getSize(@NonNull char[] chars) {
    return chars.length;
  }

  @NonNull
  public final char[] toCharArray() {
    char[] values = this.buffer;
    char[] result = new char[this.size()];
    copyInto(values, result);
    return result;
  }
}
