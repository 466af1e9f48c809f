/*
 * One emotion bullet effect among several. The base class decides per paragraph whether it
 * applies, by comparing the old data's emotion key with the tag below, and asks createEmotionSpan
 * for each new span.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.FireEmotionSpan;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * description : 火表情
 */
public final class BulletEmotionFireEffect extends BulletEmotionBaseEffect<FireEmotionSpan> {
    
    /**
     * Matched against the emotion key by exact equality, brackets included.
     */
    @NonNull
    @Override
    public String getEmotionTag() {
        return "[火]";
    }

    /**
     * oldData holds the data the base class resolved for this paragraph.
     */
    @Override
    @NonNull
    public BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int levelLegacy, @Nullable BulletData oldData) {
        // Receives the default level from the base applyToSelection; the last argument is always 0.
        return new FireEmotionSpan(paragraph, levelLegacy, oldData, 0);
    }
}
