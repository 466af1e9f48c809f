/*
 * Emotion bullet effect keyed by the tag below. The base class compares that tag with the old
 * data's emotion key to decide whether selected or linked paragraphs get the span built in
 * createEmotionSpan.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.EmotionBulletParagraph;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * description : 向右表情
 */
public final class BulletEmotionRightEffect extends BulletEmotionBaseEffect<EmotionBulletParagraph> {
    
    /**
     * Must equal the emotion key character for character, brackets included.
     */
    @NonNull
    @Override
    public String getEmotionTag() {
        return "[向右]";
    }

    /**
     * Passes the paragraph, the level and the resolved data to the span's three-argument
     * constructor.
     */
    @Override
    @NonNull
    public BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int levelLegacy, @Nullable BulletData oldData) {
        // Receives the default level from the base applyToSelection; the last argument is always 0.
        return new EmotionBulletParagraph(paragraph, levelLegacy, oldData);
    }
}
