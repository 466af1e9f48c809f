/*
 * Emotion bullet effect for one tag. Selected paragraphs, and unselected ones linked to the
 * selection by same-type bullets, get its span only when the old data's emotion key equals the tag
 * below.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.LuckyDogEmotionSpan;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * description : 锦鲤表情
 */
public final class BulletEmotionLuckyDogEffect extends BulletEmotionBaseEffect<LuckyDogEmotionSpan> {
    
    /**
     * Matched by exact string equality; the brackets belong to the tag.
     */
    @NonNull
    @Override
    public String getEmotionTag() {
        return "[锦鲤]";
    }

    /**
     * oldData is the data the base class resolved for this paragraph, not the raw old data.
     */
    @Override
    @NonNull
    public BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int levelLegacy, @Nullable BulletData oldData) {
        // Receives the default level from the base applyToSelection; the last argument is always 0.
        return new LuckyDogEmotionSpan(paragraph, levelLegacy, oldData, 0);
    }
}
