/*
 * Bounded history of waveform levels for voice input, keeping the newest 80 samples. append clamps
 * each level to 0..1 and stamps it with the first timestamp plus 100 ms per sequence number, so
 * timestamps passed after the first are ignored. getLevels maps the kept samples to their levels
 * in order, and clear restarts both the timeline and the numbering.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatVoiceWaveformSample;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nChatVoiceInputPresentation.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatVoiceInputPresentation.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatVoiceWaveformHistory\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,582:1\n1549#2:583\n1620#2,3:584\n1#3:587\n*S KotlinDebug\n*F\n+ 1 ChatVoiceInputPresentation.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatVoiceWaveformHistory\n*L\n153#1:583\n153#1:584,3\n*E\n")
public final class ChatVoiceWaveformHistory {
    @NonNull
    public final ArrayList<ChatVoiceWaveformSample> samples;
    /**
     * Timestamp of the first append since the last clear; null until then.
     */
    @Nullable
    public Long baseTimestamp;
    /**
     * Appends since the last clear; it keeps rising after old samples are dropped, so it is not an
     * index into samples.
     */
    public int sequence;



    @NonNull
    public final List<Double> getLevels() {
        List<ChatVoiceWaveformSample> samples = this.samples;
        ArrayList<Double> levels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(samples, 10));
        for (ChatVoiceWaveformSample sample : samples) {
            levels.add(sample.level);
        }
        return levels;
    }

    @NonNull
    public final List<ChatVoiceWaveformSample> getSamples() {
        // Returns the live list, not a copy.
        return this.samples;
    }

    public final void clear() {
        this.samples.clear();
        this.baseTimestamp = null;
        this.sequence = 0;
    }

    /**
     * Bit 2 of the mask means the timestamp was omitted, so the monotonic clock in milliseconds is
     * used.
     */
    public static void appendDefault(ChatVoiceWaveformHistory chatVoiceWaveformHistory, double d, long j, int i, Object obj) {
        if ((i & 2) != 0) {
            j = System.nanoTime() / 1000000;
        }
        chatVoiceWaveformHistory.append(d, j);
    }


    public final void append(double level, long timestampMillis) {
        Long base = this.baseTimestamp;
        if (base == null) {
            // Example: a first append at 5000 ms is stamped 5000; the fourth (sequence 3) is
            // stamped 5300 whatever timestamp it passes.
            base = timestampMillis;
            this.baseTimestamp = base;
        }
        // Samples are spaced 100 ms apart from the first timestamp; only the newest 80 are kept.
        this.samples.add(new ChatVoiceWaveformSample(kotlin.ranges.RangesKt.coerceIn(level, 0.0, 1.0), base + (((long) this.sequence) * ((long) 100)), this.sequence));
        this.sequence++;
        // Each call adds exactly one sample, so dropping the oldest once keeps the size at 80.
        if (this.samples.size() > 80) {
            this.samples.remove(0);
        }
    }

    public ChatVoiceWaveformHistory() {
        this.samples = new ArrayList<>(80);
    }
}
