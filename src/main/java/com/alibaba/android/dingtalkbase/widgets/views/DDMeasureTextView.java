/*
 * TextView that switches its line break strategy to 0 for texts longer than 400 characters and
 * otherwise restores a recorded strategy, deciding on each setText before the text is applied. The
 * first strategy seen is recorded once, and each public setBreakStrategy call replaces the record.
 * applyBreakStrategy changes the strategy through super.setBreakStrategy, so its own temporary
 * switch never overwrites the record.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import android.annotation.Nullable;

public class DDMeasureTextView extends TextView {
    public static final String TAG = "DDMeasureTextView";

    /**
     * Texts longer than this are laid out with break strategy 0.
     */
    public static final int BREAK_STRATEGY_THRESHOLD = 400;

    /**
     * The record of {@link #setBreakStrategy(int)}.
     */
    public Integer originalBreakStrategy;

    private synchronized int getOriginalBreakStrategy() {
        return originalBreakStrategy;
    }

    private synchronized void setOriginalBreakStrategy(int breakStrategy) {
        originalBreakStrategy = breakStrategy;
    }

    /**
     * Records only when nothing is stored yet, so the first value seen is kept across later
     * setText calls.
     */
    public final synchronized void recordOriginalBreakStrategy(int breakStrategy) {
        if (null == originalBreakStrategy) {
            originalBreakStrategy = breakStrategy;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBreakStrategy(int breakStrategy) {
        super.setBreakStrategy(breakStrategy);
        // Records the requested value so short texts return to it rather than to a temporary 0.
        setOriginalBreakStrategy(breakStrategy);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Runs before super.setText so the new text is laid out with the chosen strategy.
        applyBreakStrategy(text);
        super.setText(text, type);
    }

    /**
     * Uses break strategy 0 for texts longer than the threshold and restores the recorded one otherwise.
     */
    @SuppressLint("WrongConstant")
    public final void applyBreakStrategy(CharSequence text) {
        int breakStrategy = getBreakStrategy();
        recordOriginalBreakStrategy(breakStrategy);
        // For example, 401 characters select 0, while 400 characters or a null text select the
        // recorded strategy.
        boolean disableBreakStrategy = (null != text && BREAK_STRATEGY_THRESHOLD < text.length());
        final int target = (disableBreakStrategy ? 0 : getOriginalBreakStrategy());
        if (breakStrategy != target) {
            // Calls super directly to skip the override above, which would replace the record with
            // the temporary value.
            super.setBreakStrategy(target);
        }
    }

    public DDMeasureTextView(Context context) {
        super(context);
    }

    public DDMeasureTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DDMeasureTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
