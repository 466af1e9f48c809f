/*
 * Turns one frame of 16-bit little-endian PCM samples into a level from 0 to 1. measureLevel
 * normalizes each sample, takes the root mean square of the frame, converts it to decibels and
 * maps that onto 0 to 1. Frames shorter than two bytes give 0.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * Shared audio level calculation for PCM frames.
 */
public final class AudioLevelCalculator {
    @NonNull
    public static final AudioLevelCalculator Companion = new AudioLevelCalculator(0);

    public AudioLevelCalculator() {
    }

    public static double measureLevel(@NonNull byte[] frame) {
        if (frame.length < 2) {
            return 0.0d;
        }
        double sumSquares = 0.0d;
        int sampleCount = 0;
        // Offsets run 0, 2, 4 and so on up to length minus 2, so a 5-byte frame reads offsets 0
        // and 2 and never reads the odd trailing byte.
        IntProgression progression = RangesKt.step(RangesKt.until(0, frame.length - 1), 2);
        int first = progression.getFirst();
        int last = progression.getLast();
        int stepValue = progression.getStep();
        if ((stepValue > 0 && first <= last) || (stepValue < 0 && last <= first)) {
            while (true) {
                // The second byte is the signed high byte and the first is masked to 0–255, so the
                // bytes 0x00, 0x80 give −32768, which is −1.0.
                double sample = ((short) ((frame[first + 1] << 8) | (frame[first] & 255))) / 32768.0d;
                sumSquares += sample * sample;
                sampleCount++;
                if (first == last) {
                    break;
                }
                first += stepValue;
            }
        }
        double rms = Math.sqrt(sumSquares / sampleCount);
        if (rms == 0.0d) {
            return 0.0d;
        }
        // Maps dBFS linearly: -72 dB gives 0 and -30 dB gives 1, with the result passed through
        // coerceIn with bounds 0 and 1.
        return RangesKt.coerceIn((20.0d * Math.log10(rms) + 72.0d) / 42.0d, 0.0d, 1.0d);
    }

    public AudioLevelCalculator(int marker) {
    }

}
