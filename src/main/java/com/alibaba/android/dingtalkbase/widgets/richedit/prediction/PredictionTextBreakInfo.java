/*
 * Plain holder for one break in predicted text: its character range, position, width, line index
 * and break type, all public and mutable.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.prediction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;

public final class PredictionTextBreakInfo {
    @FieldTarget
    public int breakType;

    @FieldTarget
    public int startIndex;

    @FieldTarget
    public int endIndex;

    @FieldTarget
    public float x;

    @FieldTarget
    public float y;

    @FieldTarget
    public float width;

    @FieldTarget
    public int lineIndex;

    public PredictionTextBreakInfo(int startIndex, int endIndex, float x, float y, float width, int lineIndex, int breakType) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.x = x;
        this.y = y;
        this.width = width;
        this.lineIndex = lineIndex;
        this.breakType = breakType;
    }

    /**
     * Each set bit in the last int replaces one argument with zero, in order from startIndex to
     * breakType; mask 5 zeroes only startIndex and x.
     */
    public PredictionTextBreakInfo(int i, int i2, float f, float f2, float f3, int i3, int i4, int i5, DefaultConstructorMarker tp) {
        this((i5 & 1) != 0 ? 0 : i, (i5 & 2) != 0 ? 0 : i2, (i5 & 4) != 0 ? 0.0f : f, (i5 & 8) != 0 ? 0.0f : f2, (i5 & 16) != 0 ? 0.0f : f3, (i5 & 32) != 0 ? 0 : i3, (i5 & 64) != 0 ? 0 : i4);
    }

    public PredictionTextBreakInfo() {
        // Mask 127 sets all seven bits, so every field starts at zero.
        this(0, 0, 0.0f, 0.0f, 0.0f, 0, 0, 127, null);
    }
}
