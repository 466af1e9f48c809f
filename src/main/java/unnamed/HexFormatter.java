package unnamed;

public final class HexFormatter {
  /**
   * Appends the value in hexadecimal to {@code sb} and returns the builder's contents.
   *
   * @param fullBytesAsInts the value to append
   */
  public static String appendHex(int fullBytesAsInts, StringBuilder sb) {
    // No zero padding. Negatives print as two's complement, e.g. -1 gives ffffffff. The whole
    // builder is returned, including earlier text.
    sb.append(Integer.toHexString(fullBytesAsInts));
    return sb.toString();
  }
}
