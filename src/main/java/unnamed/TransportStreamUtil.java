/*
 * Byte-scanning helpers. findSyncByte and isSyncPattern look for the value 71 at a 188-byte
 * stride, readPcr checks header bits and returns C.TIME_UNSET when any check fails, and parsePcr
 * decodes the bytes it reads.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;

@Keep
public final class TransportStreamUtil {

  public static int findSyncByte(byte[] data, int startOffset, int limit) {
    // Returns the first index in [startOffset, limit) that holds 71. If none does, startOffset has
    // been advanced once per byte and equals limit; for example, start 2 and limit 6 with no match
    // give 6.
    for (int i = startOffset; i < limit; i++) {
      if (data[i] != 71) {
        startOffset++;
      } else {
        return i;
      }
    }
    return startOffset;
  }

  public static boolean isSyncPattern(
      byte[] data, int startPosition, int limit, int syncByteOffset) {
    int actualSyncBytesCount = 0;
    // Probes nine positions, syncByteOffset + k * 188 for k from -4 to 4. A true result needs five
    // consecutive in-range hits, and any miss resets the count.
    for (int i = -4; i <= 4; i++) {
      int index = syncByteOffset + (i * 188);
      if ((index >= startPosition && index < limit && data[index] == 71)) {
        actualSyncBytesCount++;
        if (actualSyncBytesCount == 5) {
          return true;
        }
      } else {
        actualSyncBytesCount = 0;
      }
    }
    return false;
  }

  public static long readPcr(ParsableByteArray pcrBuffer, int originalPosition, int pcrPid) {
    pcrBuffer.m0(originalPosition);

    // Make sure there are enough bytes left in the buffer.
    if (pcrBuffer.b() < 5) {
      return C.TIME_UNSET;
    }

    int pcrPacketHeader = pcrBuffer.E();
    if ((pcrPacketHeader & 0x800000) != 0) { // transport_error_indicator
      return C.TIME_UNSET;
    } else if (((pcrPacketHeader & 0x1FFF00) >> 8) != pcrPid) { // PID
      return C.TIME_UNSET;
    } else if ((pcrPacketHeader & 0x20) == 0
        || pcrBuffer.X() < 7
        || pcrBuffer.b() < 7) {
      return C.TIME_UNSET;
    } else if ((pcrBuffer.X() & 0x10) != 0x10) { // PCR_flag
      return C.TIME_UNSET;
    }

    byte[] pcrBytes = new byte[6];
    pcrBuffer.z(pcrBytes, 0, pcrBytes.length);
    long pcr = parsePcr(pcrBytes);
    return pcr;
  }

  public static long parsePcr(byte[] pcrBytes) {
    // Takes 33 bits: all of bytes 0 to 3 plus the top bit of byte 4. For example, bytes 0, 0, 0,
    // 1, 0x80 give 3.
    long pcr = (pcrBytes[0] & 0xFFL) << 25;
    pcr |= (pcrBytes[1] & 0xFFL) << 17;
    pcr |= (pcrBytes[2] & 0xFFL) << 9;
    pcr |= (pcrBytes[3] & 0xFFL) << 1;
    pcr |= (pcrBytes[4] & 0xFFL) >> 7;
    return pcr;
  }
}
