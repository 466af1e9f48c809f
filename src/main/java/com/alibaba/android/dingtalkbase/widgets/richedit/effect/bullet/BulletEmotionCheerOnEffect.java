/*
 * Emotion bullet effect for a single tag. The base class applies it to selected or linked
 * paragraphs when the old data's emotion key equals this tag, and builds each span through
 * createEmotionSpan.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.CheerOnEmotionSpan;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * description : 加油表情
 */
public final class BulletEmotionCheerOnEffect extends BulletEmotionBaseEffect<CheerOnEmotionSpan> {
    
    /**
     * Compared by exact string equality with the emotion key in BulletData.
     */
    @NonNull
    @Override
    public String getEmotionTag() {
        // The brackets are part of the tag and must appear in the key as well.
        return "[加油]";
    }

    @Override
    @NonNull
    public BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int levelLegacy, @Nullable BulletData oldData) {
        // Receives the default level from the base applyToSelection; the last argument is always 0.
        return new CheerOnEmotionSpan(paragraph, levelLegacy, oldData, 0);
    }
}
