/*
 * Forwards a read to MediaParser.InputReader, returning the number of bytes read or -1 at end of
 * input.
 */
package unnamed;

import android.media.MediaParser;

import java.io.IOException;

public final class InputReaderHelper {
  public static int readInput(MediaParser.InputReader reader, byte[] buffer, int position, int length) throws IOException {
    return reader.read(buffer, position, length);
  }
}
