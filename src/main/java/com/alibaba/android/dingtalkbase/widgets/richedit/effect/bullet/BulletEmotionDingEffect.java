/*
 * Supplies one emotion tag and its span type to the shared emotion logic. Matching paragraphs,
 * chosen by the base class through the selection and continuity checks, each receive a new span
 * from createEmotionSpan.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.DingEmotionSpan;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * description : 钉子表情
 */
public final class BulletEmotionDingEffect extends BulletEmotionBaseEffect<DingEmotionSpan> {
    
    /**
     * Must match BulletData's emotion key exactly for this effect to be used.
     */
    @NonNull
    @Override
    public String getEmotionTag() {
        return "[钉子]";
    }

    /**
     * The data passed in is the per-paragraph resolved data, not the raw old data.
     */
    @Override
    @NonNull
    public BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int levelLegacy, @Nullable BulletData oldData) {
        // Receives the default level from the base applyToSelection; the last argument is always 0.
        return new DingEmotionSpan(paragraph, levelLegacy, oldData, 0);
    }
}
