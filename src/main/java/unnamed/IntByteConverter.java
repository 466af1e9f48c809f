/*
 * Splits an int into four big-endian bytes, low byte last; for example 258 gives {0, 0, 1, 2}.
 */
package unnamed;

public class IntByteConverter {
  public static byte[] toBigEndianBytes(int value) {
    byte[] buffer = new byte[4];
    buffer[3] = (byte) (value % 256);
    value = value >> 8;
    buffer[2] = (byte) (value % 256);
    value = value >> 8;
    buffer[1] = (byte) (value % 256);
    value = value >> 8;
    buffer[0] = (byte) (value % 256);

    return buffer;
  }
}
