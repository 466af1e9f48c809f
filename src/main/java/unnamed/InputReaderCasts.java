package unnamed;

import android.media.MediaParser;

/**
 * 将 {@code Object} 强制转换为 {@code MediaParser.InputReader}。
 */
public final class InputReaderCasts {

  /**
   * Throws ClassCastException unless reader is a MediaParser.InputReader; null passes through
   * unchanged.
   */
  public static MediaParser.InputReader asInputReader(Object reader) {
    return (MediaParser.InputReader) reader;
  }
}
