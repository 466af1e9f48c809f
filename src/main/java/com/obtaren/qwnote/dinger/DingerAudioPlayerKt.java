/*
 * Helpers for audio playback: validating a speed against a fixed rate set, turning a position in
 * seconds into a clamped fraction of the track, and sizing a buffer for the fastest rate. The
 * buffer sizing relies on MAX_SUPPORTED_AUDIO_RATE equalling the largest listed rate.
 */
package com.obtaren.qwnote.dinger;

import kotlin.ranges.RangesKt;

import android.annotation.NonNull;
import unnamed.Preconditions2;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nDingerAudioPlayer.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerAudioPlayer.kt\ncom/obtaren/qwnote/dinger/DingerAudioPlayerKt\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,1334:1\n12794#2,2:1335\n1#3:1337\n*S KotlinDebug\n*F\n+ 1 DingerAudioPlayer.kt\ncom/obtaren/qwnote/dinger/DingerAudioPlayerKt\n*L\n1310#1:1335,2\n*E\n")
public final class DingerAudioPlayerKt {

    @NonNull
    private static final float[] SUPPORTED_AUDIO_RATES = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f};
    private static final float MAX_SUPPORTED_AUDIO_RATE = 3.0f;

    /**
     * Uses exact float equality, so 1.5f is accepted but 1.49f is not.
     */
    public static final boolean isSupportedAudioRate(float rate) {
        for (float supportedRate : SUPPORTED_AUDIO_RATES) {
            if (supportedRate == rate) {
                return true;
            }
        }
        return false;
    }

    /**
     * Divides milliseconds by milliseconds: 30 s into a 60000 ms track gives 30000 / 60000 = 0.5,
     * and any result outside 0..0.999 is clamped to those bounds.
     */
    public static final float audioSeekPosition(long durationMillis, float positionSeconds) {
        return RangesKt.coerceIn((positionSeconds * 1000.0f) / ((float) durationMillis), 0.0f, 0.999f);
    }

    /**
     * With minBufferSize 1000 and frameSize 4: ceil(3000) = 3000, 3000 / 4 = 750 frames, plus one
     * is 751, times 4 is 3004. If Preconditions2.fail returns, invalid or oversized input yields
     * 0.
     */
    public static final int audioPlaybackBufferSize(int minBufferSize, int frameSize) {
        if (minBufferSize <= 0) {
            Preconditions2.fail("Minimum audio buffer size must be positive");
            return 0;
        }
        if (frameSize <= 0) {
            Preconditions2.fail("Audio frame size must be positive");
            return 0;
        }
        // Room for the fastest playback rate, rounded up to a whole number of frames plus one.
        long bufferSize = ((((long) Math.ceil(minBufferSize * (double) MAX_SUPPORTED_AUDIO_RATE)) / frameSize) + 1) * frameSize;
        // The arithmetic is done in long so a large minBufferSize cannot wrap, and only a size
        // that fits in an int is returned.
        if (bufferSize <= 2147483647L) {
            return (int) bufferSize;
        }
        Preconditions2.fail("Audio playback buffer size is too large");
        return 0;
    }
}
