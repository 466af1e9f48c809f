/*
 * Writes a 44-byte little-endian audio header and can later patch its two size fields.
 * writeWavHeader builds the whole header in memory and writes it in one call. patchRiffSizes
 * reopens the file and overwrites only offsets 4 and 40, so the header must already sit at the
 * start of the file. The Safe and update wrappers rethrow any IOException unchanged through
 * sneakyThrow, so their callers need not declare it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class WavHeaderWriter {
    public static final void putIntLittleEndian(byte[] header, int offset, int value) {
        header[offset] = (byte) (value & 0xff);
        // Bytes are written low byte first, so 1036 gives 0x0C, 0x04, 0x00, 0x00.
        header[offset + 1] = (byte) (value >> 8 & 0xff);
        header[offset + 2] = (byte) (value >> 16 & 0xff);
        header[offset + 3] = (byte) (value >> 24 & 0xff);
    }

    public static final void putShortLittleEndian(byte[] header, int offset, short value) {
        header[offset] = (byte) (value & 0xff);
        // The short widens with sign extension before the shift, and the 0xff mask keeps only the
        // high byte, so −1 gives 0xFF, 0xFF.
        header[offset + 1] = (byte) (value >> 8 & 0xff);
    }

    public static final void updateFileSizes(File file, long dataLength) {
        try {
            patchRiffSizes(file, dataLength);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final void writeIntLittleEndian(RandomAccessFile randomAccessFile, int value) throws IOException {
        // RandomAccessFile.write(int) keeps only the low eight bits, written low byte first as in
        // putIntLittleEndian.
        randomAccessFile.write(value & 255);
        randomAccessFile.write((value >> 8) & 255);
        randomAccessFile.write((value >> 16) & 255);
        randomAccessFile.write((value >> 24) & 255);
    }

    public static final void writeWavHeaderSafe(OutputStream outputStream, long dataLength, int sampleRate, int channels, int bytesPerSample, int bitsPerSample) {
        try {
            writeWavHeader(outputStream, dataLength, sampleRate, channels, bytesPerSample, bitsPerSample);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final void patchRiffSizes(File file, long dataLength) throws IOException {
        // The size at offset 4 counts everything after the first 8 bytes of the 44-byte header,
        // hence 36 plus the data, so 1000 data bytes give 1036. Both sizes are narrowed by (int)
        // casts to their low 32 bits.
        long riffLength = 36 + dataLength;
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        try {
            randomAccessFile.seek(4L);
            writeIntLittleEndian(randomAccessFile, (int) riffLength);
            randomAccessFile.seek(40L);
            writeIntLittleEndian(randomAccessFile, (int) dataLength);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseHelper.closeFinally(randomAccessFile, th);
            }
        }
        randomAccessFile.close();
    }

    public static final void writeWavHeader(OutputStream outputStream, long dataLength, int sampleRate, int channels, int bytesPerSample, int bitsPerSample) throws IOException {
        // With 16000 Hz, 1 channel and 2 bytes per sample, byteRate is 32000 and blockAlign is 2.
        // bitsPerSample is written as given and is not checked against bytesPerSample.
        int byteRate = sampleRate * channels * bytesPerSample;
        int blockAlign = bytesPerSample * channels;
        byte[] header = new byte[44];
        header[0] = (byte) 82;
        header[1] = (byte) 73;
        header[2] = (byte) 70;
        header[3] = (byte) 70;
        putIntLittleEndian(header, 4, (int) (36 + dataLength));
        header[8] = (byte) 87;
        header[9] = (byte) 65;
        header[10] = (byte) 86;
        header[11] = (byte) 69;
        header[12] = (byte) 102;
        header[13] = (byte) 109;
        header[14] = (byte) 116;
        header[15] = (byte) 32;
        putIntLittleEndian(header, 16, 16);
        putShortLittleEndian(header, 20, (short) 1);
        putShortLittleEndian(header, 22, (short) channels);
        putIntLittleEndian(header, 24, sampleRate);
        putIntLittleEndian(header, 28, byteRate);
        putShortLittleEndian(header, 32, (short) blockAlign);
        putShortLittleEndian(header, 34, (short) bitsPerSample);
        header[36] = (byte) 100;
        header[37] = (byte) 97;
        header[38] = (byte) 116;
        header[39] = (byte) 97;
        putIntLittleEndian(header, 40, (int) dataLength);
        outputStream.write(header);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
