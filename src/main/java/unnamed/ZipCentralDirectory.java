package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public final class ZipCentralDirectory {

  /**
   * The minimum amount of bytes in the EOCD record, plus a short for the comment length.
   */
  public static final int MIN_EOCD_SIZE = 22;

  /**
   * The delimiter starting the EOCD record.
   */
  public static final int EOCD_SIGNATURE = 0x06054b50;
  public static final int BUFFER_SIZE = 16384;

  /**
   * Finds and returns the location of the end of central directory partition in the zip file.
   *
   * @throws ZipException when the end of central directory can't be found
   * @throws IOException  when there's a problem reading the file
   */
  public static Eocd findEocd(RandomAccessFile file)
          throws IOException, ZipException {
    long fileLength = file.length();

    if (fileLength - MIN_EOCD_SIZE < 0) {
      throw new ZipException("File too short to be a zip file: " + file.length());
    }

    // The scan starts where a record with an empty comment would begin.
    long position = fileLength - MIN_EOCD_SIZE;

    // Check the last 64k for the EOCD.
    final long lastPosition = Math.max(0, fileLength - MIN_EOCD_SIZE - (1 << 16));

    // readInt() reads big-endian, while zip fields are little-endian. Comparing against the
    // byte-reversed signature avoids converting each read.
    int expectedReversedSignature = Integer.reverseBytes(EOCD_SIGNATURE);

    // Scan backward looking for EOCD.
    do {
      file.seek(position);

      int reversedSignature = file.readInt();
      if (reversedSignature == expectedReversedSignature) {

        // Skip the disk numbers and the entry counts.
        file.skipBytes(2);
        file.skipBytes(2);
        file.skipBytes(2);
        file.skipBytes(2);

        Eocd result = new Eocd();
        // The mask turns these unsigned 32-bit values into a non-negative long.
        result.centralDirSize = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        result.centralDirOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        return result;
      }

      position = position - 1;
    } while (position >= lastPosition);

    throw new ZipException("End Of Central Directory signature not found");
  }

  /**
   * The file is closed even when findEocd throws.
   */
  public static long readCrc(File file) throws IOException {
    RandomAccessFile zipFile = new RandomAccessFile(file, "r");
    try {
      return computeCrc(zipFile, findEocd(zipFile));
    } finally {
      zipFile.close();
    }
  }

  /**
   * Computes and returns the checksum of a central directory partition of a zip.
   *
   * @param zipFile zip file whose bytes will be used for computing the crc
   * @param eocd    EOCD entry
   * @return the crc-32 value of the Central Directory record partition of the zip file.
   */
  public static long computeCrc(RandomAccessFile zipFile, ZipCentralDirectory.Eocd eocd)
          throws IOException {
    CRC32 crc = new CRC32();

    long bytesRemaining = eocd.centralDirSize;
    zipFile.seek(eocd.centralDirOffset);

    // Reads in chunks of up to 16384 bytes. For example, 40000 bytes are read as 16384, 16384 and
    // 7232. A size of 0 hashes nothing and returns 0.
    int read = (int) Math.min(BUFFER_SIZE, bytesRemaining);
    byte[] buffer = new byte[BUFFER_SIZE];

    read = zipFile.read(buffer, 0, read);
    // Stops once the declared size has been read or the file ends early. In that case the CRC
    // covers only the bytes actually read.
    while (read != -1) {
      crc.update(buffer, 0, read);
      bytesRemaining -= read;

      if (bytesRemaining == 0) {
        break;
      }

      read = (int) Math.min(BUFFER_SIZE, bytesRemaining);
      read = zipFile.read(buffer, 0, read);
    }

    return crc.getValue();
  }

  /**
   * Location of the central directory, as read from the EOCD record.
   *
   */
  public static class Eocd {

    /**
     * The expected size of the central directory for this zip file, in bytes.
     */
    public long centralDirSize;

    /**
     * The expected offset of the start of the central directory the file, in bytes.
     */
    public long centralDirOffset;
  }
}
