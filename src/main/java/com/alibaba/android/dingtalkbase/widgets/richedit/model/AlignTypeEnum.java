/*
 * Maps three horizontal alignments to the lowercase strings getAlign returns, one fixed string per
 * constant, set once in the constructor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import android.annotation.NonNull;

public enum AlignTypeEnum {
    Left("left"),
    Center("center"),
    Right("right");

    /**
     * 对齐方式
     */
    @NonNull
    private final String align;

    /**
     * @param align 对齐方式
     */
    AlignTypeEnum(@NonNull String align) {
        this.align = align;
    }

    @NonNull
    public final String getAlign() {
        return align;
    }
}
