/*
 * Cuts a stream of byte chunks into 3200-byte frames and carries leftover bytes over to the next
 * call. It is not synchronized, so the capture class calls it only while holding its lock.
 */
package cn.dalrinia.mobile.android.base.capabilities.audio;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import android.annotation.NonNull;

public final class ChatVoicePcmFrames {

    @Deprecated
    public static final int FRAME_SIZE_BYTES = 3200;
    @NonNull
    public static final Companion Companion = new Companion();
    @NonNull
    public byte[] pending;

    public ChatVoicePcmFrames() {
        pending = new byte[0];
    }

    /**
     * Example: with 1000 bytes pending and 6000 new bytes, the 7000 combined bytes give two frames
     * and leave 600 bytes pending. Pending always stays below 3200 bytes, so an empty input
     * returns no frames.
     */
    @NonNull
    public final List<byte[]> split(@NonNull byte[] bytes) {
        byte[] combined = ArraysKt.plus(pending, bytes);
        ArrayList<byte[]> frames = new ArrayList<>(combined.length / 3200);
        int offset = 0;
        while (combined.length - offset >= 3200) {
            int end = offset + 3200;
            frames.add(ArraysKt.copyOfRange(combined, offset, end));
            offset = end;
        }
        // Bytes that do not fill a whole frame are kept for the next call.
        pending = ArraysKt.copyOfRange(combined, offset, combined.length);
        return frames;
    }

    public final void clear() {
        pending = new byte[0];
    }

    public static final class Companion {
    }
}
