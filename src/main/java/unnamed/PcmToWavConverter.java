/*
 * Copies a raw PCM file into a new WAV file. It first writes a 44-byte header built by header()
 * from the input's byte length and the three fields set at construction, then copies the data in 8
 * KB chunks. Any IOException from opening, sizing or copying is logged, and the method returns
 * with whatever was already written left in place.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Wraps a raw little-endian PCM file in a WAV (RIFF) header: the given channel count, sample rate
 * and bytes per sample (RecordToFileHelper passes 2, 16-bit samples).
 */
public class PcmToWavConverter {
    public static final String TAG = "PcmToWavConverter";

    public final int channels;
    public final int sampleRate;
    public final int bytesPerSample;

    public PcmToWavConverter(int channels, int sampleRate, int bytesPerSample) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bytesPerSample = bytesPerSample;
    }

    public void convert(String pcmPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(pcmPath);
             OutputStream out = new FileOutputStream(wavPath)) {
            // The length is read from the channel before the copy because the header comes first
            // and must already hold the data chunk's size.
            long dataLength = in.getChannel().size();
            out.write(header(dataLength));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            DDLog.logThrowable(TAG, e);
        }
    }

    public byte[] header(long dataLength) {
        // For example, 44100 Hz × 2 channels × 2 bytes gives 176400 bytes per second.
        int byteRate = sampleRate * channels * bytesPerSample;
        byte[] h = new byte[44];
        putText(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        putInt(h, 4, (int) (dataLength + 36));
        putText(h, 8, "WAVE");
        putText(h, 12, "fmt ");
        // A 16-byte fmt chunk with format tag 1, which is plain PCM in the WAV format.
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        // Block align is the bytes in one frame across all channels, e.g. 2 channels × 2 bytes =
        // 4.
        putShort(h, 32, channels * bytesPerSample);
        putShort(h, 34, bytesPerSample * 8);
        putText(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    public static void putText(byte[] b, int at, String text) {
        for (int i = 0; i < 4; i++) {
            // Only four characters are written, each cut to its low byte, so text must have at
            // least four characters.
            b[at + i] = (byte) text.charAt(i);
        }
    }

    public static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            // Writes the low byte first (little-endian, as RIFF uses), so 44100 (0x0000AC44)
            // becomes 44 AC 00 00.
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    public static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
