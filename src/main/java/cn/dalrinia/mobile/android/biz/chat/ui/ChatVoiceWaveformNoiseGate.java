package cn.dalrinia.mobile.android.biz.chat.ui;

import java.util.ArrayList;

import android.annotation.NonNull;

public final class ChatVoiceWaveformNoiseGate {
    @NonNull
    public final ArrayList<Double> recentLevels;

    public ChatVoiceWaveformNoiseGate() {
        this.recentLevels = new ArrayList<>(32);
    }


    public final double gate(double level) {
        double now = kotlin.ranges.RangesKt.coerceIn(level, 0.0, 1.0);
        int size = this.recentLevels.size();
        // Ambient level is the lower-quintile value of the recent gated samples.
        double ambient = size < 5 ? 0.0 : kotlin.collections.CollectionsKt.sorted(this.recentLevels).get(size / 5).doubleValue();
        // The threshold is at least 0.76, or ambient plus 0.08. For example, an ambient of 0.70
        // gives 0.78. With fewer than 5 stored levels, ambient is 0.
        // Levels above the threshold pass unchanged and are not stored. Quieter levels are stored
        // and reported as 0.
        if (now > Math.max(0.76d, ambient + 0.08d)) {
            return now;
        }
        this.recentLevels.add(Double.valueOf(now));
        // Only the newest 32 gated levels are kept.
        if (this.recentLevels.size() > 32) {
            this.recentLevels.remove(0);
        }
        return 0.0;
    }

    public final void clear() {
        this.recentLevels.clear();
    }
}
